/*
 * Carries the ShippingAddressList of Address entries. The setter stores the given list reference
 * directly, and the getter returns that same reference.
 */
package com.ralderio.buyer.json;

import com.ralderio.buyer.entity.Address;

import java.util.List;

public class ReceiveAddressListSC {
	private List<Address> ShippingAddressList;

	public List<Address> getShippingAddressList() {
		return ShippingAddressList;
	}

	public void setShippingAddressList(List<Address> shippingAddressList) {
		ShippingAddressList = shippingAddressList;
	}
	
}
