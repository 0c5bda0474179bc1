/*
 * Builds the UpdateShippingAddress body from an Address. It sends AddID plus the six keys the add
 * builder uses, and IsDefault comes from address.isDefault().
 */
package com.ralderio.buyer.json;

import com.ralderio.buyer.entity.Address;

import app.net.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveAddressEditCS  extends RequestBuilder{
	public static final String COMMAND_NAME="AndroidBuyerAddressService/UpdateShippingAddress";
	private JSONObject jsonObject;
	public ReceiveAddressEditCS(Address address) {
		setCommandName(COMMAND_NAME);
		jsonObject = new JSONObject();
		try {
			// AddID is the only key this body has beyond the add builder's keys. Everything else
			// is read from the same Address getters.
			jsonObject.put("AddID", address.getAddID());
			jsonObject.put("LinkMan", address.getLinkMan());
			jsonObject.put("Address", address.getAddress());
			jsonObject.put("AddressID", address.getAddressID());
			jsonObject.put("Postcode", address.getPostcode());
			jsonObject.put("Mobile", address.getMobile());
			jsonObject.put("IsDefault", address.isDefault());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject getData() {
		return jsonObject;
	}
}
