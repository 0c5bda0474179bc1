/*
 * Carries a single Address under AddressDetails, set and read through a plain getter and setter.
 */
package com.ralderio.buyer.json;

import com.ralderio.buyer.entity.Address;

public class ReceiveAddressDefaultSC {
	private Address AddressDetails;

	public Address getAddressDetails() {
		return AddressDetails;
	}

	public void setAddressDetails(Address addressDetails) {
		AddressDetails = addressDetails;
	}

}
