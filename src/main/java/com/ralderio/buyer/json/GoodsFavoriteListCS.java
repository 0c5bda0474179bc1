/*
 * Builds the request for one page of favourited goods; the constructor stores the command name and
 * page index, and getData returns that JSON body.
 */
package com.ralderio.buyer.json;

import app.net.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏商品列表
 *
 */
public class GoodsFavoriteListCS extends RequestBuilder {
	public static final String COMMAND_NAME = "AndroidBuyerFavouriteQueryService/GetFavProductList";

	private JSONObject jsonObject;

	public GoodsFavoriteListCS(int pageIndex) {
		setCommandName(COMMAND_NAME);

		jsonObject = new JSONObject();
		try {
			jsonObject.put("PageIndex", pageIndex);
			// Page size is fixed at 15; callers choose only the page index.
			jsonObject.put("PageSize", 15);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject getData() {
		return jsonObject;
	}
}
