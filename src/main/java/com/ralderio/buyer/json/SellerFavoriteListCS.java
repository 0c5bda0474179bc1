/*
 * Builds a paged request for the favorite-shop list. The constructor sets the command name and
 * writes the caller's page index, with a fixed page size of 15, into the JSON that getData
 * returns.
 */
package com.ralderio.buyer.json;

import app.net.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class SellerFavoriteListCS extends RequestBuilder {
	public static final String COMMAND_NAME = "AndroidBuyerFavouriteQueryService/GetFavShopList";

	private JSONObject jsonObject;

	public SellerFavoriteListCS(int pageNumber) {
		super();
		setCommandName(COMMAND_NAME);

		jsonObject = new JSONObject();
		try {
			jsonObject.put("PageIndex", pageNumber);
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
