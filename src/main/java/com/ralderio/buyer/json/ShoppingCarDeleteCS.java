/*
 * Builds the request that deletes shopping-cart entries. Each SKU ID from the list is copied, in
 * order, into a SKUIDList array carried by the JSON that getData returns.
 */
package com.ralderio.buyer.json;

import app.net.RequestBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCarDeleteCS extends RequestBuilder {
	public static final String COMMAND_NAME = "AndroidBuyerShoppingCartService/DeleteShoppingCart";

	private JSONObject jsonObject;

	public ShoppingCarDeleteCS(List<Integer> skuList) {
		super();
		setCommandName(COMMAND_NAME);
		jsonObject = new JSONObject();
		try {
			JSONArray jsonArray = new JSONArray();
			// A null list raises NullPointerException here, which the JSONException catch does not
			// handle.
			for (Integer skuId : skuList) {
				jsonArray.put(skuId);
			}
			jsonObject.put("SKUIDList", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject getData() {
		return jsonObject;
	}

}
