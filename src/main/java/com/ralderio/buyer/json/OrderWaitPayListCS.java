/*
 * Builds a paged query for AndroidBuyerOrderQueryService/GetOnWaitPayOrderList. PageSize is fixed
 * and SearchKey is sent only when present.
 */
package com.ralderio.buyer.json;

import app.util.StringUtils;

import app.net.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderWaitPayListCS extends RequestBuilder {

	private JSONObject jsonObject;

	public OrderWaitPayListCS(int PageIndex,
							  String SearchKey) {
		setCommandName("AndroidBuyerOrderQueryService/GetOnWaitPayOrderList");
		jsonObject = new JSONObject();
		try {
			jsonObject.put("PageIndex", PageIndex);
			// PageSize is always 15, whatever the caller wants. PageIndex 1 with key "abc" gives
			// {PageIndex:1, PageSize:15, SearchKey:"abc"}.
			jsonObject.put("PageSize", 15);
			if(!StringUtils.isEmpty(SearchKey)){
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
