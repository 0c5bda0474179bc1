/*
 * Holds one integer receiving-address ID, with a getter and a setter.
 */
package com.ralderio.buyer.json;

public class UserReceiveAddressAddSC {
	private int AddID;// 收货地址ID

	public int getAddID() {
		return AddID;
	}

	public void setAddID(int addID) {
		this.AddID = addID;
	}

}
