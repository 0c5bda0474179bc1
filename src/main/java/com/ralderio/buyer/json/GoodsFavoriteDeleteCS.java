/*
 * Builds the request that deletes favourited goods: the constructor gathers the SKU id of every
 * given GoodsFavorite into a JSON array under SKUIDList, and getData returns that object.
 */
package com.ralderio.buyer.json;

import com.ralderio.buyer.entity.GoodsFavorite;

import app.net.RequestBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除收藏的商品
 */
public class GoodsFavoriteDeleteCS extends RequestBuilder {
	public static final String COMMAND_NAME = "AndroidBuyerFavouriteService/DeleteFavProduct";

	private JSONObject jsonObject;

	public GoodsFavoriteDeleteCS(List<GoodsFavorite> list) {
		setCommandName(COMMAND_NAME);

		jsonObject = new JSONObject();
		try {
			JSONArray jsonArray = new JSONArray();
			// List order and duplicates are kept as given; an empty list still sends an empty
			// SKUIDList array.
			for (GoodsFavorite pi : list) {
				jsonArray.put(pi.getSkuID());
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
