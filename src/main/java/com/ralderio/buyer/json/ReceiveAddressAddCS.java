/*
 * Builds the AddShippingAddress body by copying six getters of an Address into JSON keys. getData
 * returns that object.
 */
package com.ralderio.buyer.json;

import com.ralderio.buyer.entity.Address;

import app.net.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveAddressAddCS extends RequestBuilder{
    public static final String COMMAND_NAME = "AndroidBuyerAddressService/AddShippingAddress";
	private JSONObject jsonObject;
	public ReceiveAddressAddCS(Address address) {
		setCommandName(COMMAND_NAME);
		jsonObject = new JSONObject();
		try {
			// address must not be null, since its getters are read one after another to fill the
			// keys.
			jsonObject.put("LinkMan", address.getLinkMan());
			jsonObject.put("Address", address.getAddress());
			// No AddID key is put here, while the edit and set-default builders both send AddID.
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
