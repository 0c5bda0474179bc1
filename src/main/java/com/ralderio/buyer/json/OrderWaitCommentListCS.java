/*
 * Builds a paged query for AndroidBuyerOrderQueryService/GetOnWaitCreditOrderList, with a fixed
 * page size and an optional search key.
 */
package com.ralderio.buyer.json;

import app.util.StringUtils;

import app.net.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderWaitCommentListCS extends RequestBuilder {

	private JSONObject jsonObject;

	public OrderWaitCommentListCS(int PageIndex, String SearchKey) {
		setCommandName("AndroidBuyerOrderQueryService/GetOnWaitCreditOrderList");
		jsonObject = new JSONObject();
		try {
			jsonObject.put("PageIndex", PageIndex);
			jsonObject.put("PageSize", 15);
			// When StringUtils.isEmpty reports SearchKey empty, the key is left out. For example,
			// PageIndex 2 with no key gives {PageIndex:2, PageSize:15}.
			if (!StringUtils.isEmpty(SearchKey)) {
				jsonObject.put("SearchKey", SearchKey);
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	@Override
	public JSONObject getData() {
		return jsonObject;
	}

}
