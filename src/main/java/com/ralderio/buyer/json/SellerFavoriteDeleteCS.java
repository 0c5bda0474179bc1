/*
 * Builds the request body for deleting favorite shops. The constructor sets the command name and
 * collects each favorite's getPerID value into a ShopIDList array. getData then hands that
 * prepared object to the RequestBuilder base.
 */
package com.ralderio.buyer.json;

import com.ralderio.buyer.entity.SellerFavorite;

import app.net.RequestBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellerFavoriteDeleteCS extends RequestBuilder {
	public static final String COMMAND_NAME = "AndroidBuyerFavouriteService/DeleteFavShop";

	private JSONObject jsonObject;

	public SellerFavoriteDeleteCS(List<SellerFavorite> sellerFavorites) {
		super();
		setCommandName(COMMAND_NAME);

		jsonObject = new JSONObject();
		try {
			JSONArray jsonArray = new JSONArray();
			for (SellerFavorite sellerFavorite : sellerFavorites) {
				jsonArray.put(sellerFavorite.getPerID());
			}
			jsonObject.put("ShopIDList", jsonArray);
		} catch (JSONException e) {
			// If the put fails, the exception is only printed and the body is left without
			// ShopIDList instead of throwing.
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject getData() {
		return jsonObject;
	}

}
