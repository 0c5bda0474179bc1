/*
 * Builds an UpdateShippingAddress body that resends every field of the given Address. The one
 * difference is that IsDefault comes from the isDefault argument rather than from the Address.
 */
package com.ralderio.buyer.json;

import com.ralderio.buyer.entity.Address;

import app.net.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveAddressSetDefaultCS extends RequestBuilder{
	/**
	 * This is the same command string as ReceiveAddressEditCS, so the body has the same keys as an
	 * edit.
	 */
	public static final String COMMAND_NAME="AndroidBuyerAddressService/UpdateShippingAddress";
	private JSONObject jsonObject;
	public ReceiveAddressSetDefaultCS(Address address,boolean isDefault) {
		setCommandName(COMMAND_NAME);
		jsonObject = new JSONObject();
		try {
			jsonObject.put("AddID", address.getAddID());
			jsonObject.put("LinkMan", address.getLinkMan());
			jsonObject.put("Address", address.getAddress());
			jsonObject.put("AddressID", address.getAddressID());
			jsonObject.put("Postcode", address.getPostcode());
			jsonObject.put("Mobile", address.getMobile());
			// For example, an Address whose isDefault() is false, passed with isDefault true,
			// sends IsDefault:true and leaves every other key as the Address holds it.
			jsonObject.put("IsDefault", isDefault);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject getData() {
		return jsonObject;
	}
}
