/*
 * Builds a paged query for AndroidBuyerOrderQueryService/GetOnWaitReceiveOrderList, with the same
 * keys and fixed page size as the other order-list builders.
 */
package com.ralderio.buyer.json;

import app.util.StringUtils;

import app.net.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderWaitReceiveListCS extends RequestBuilder {

	private JSONObject jsonObject;

	public OrderWaitReceiveListCS(int PageIndex,
									  String SearchKey) {
		setCommandName("AndroidBuyerOrderQueryService/GetOnWaitReceiveOrderList");
		jsonObject = new JSONObject();
		try {
			jsonObject.put("PageIndex", PageIndex);
			jsonObject.put("PageSize", 15);
			// SearchKey is put only when StringUtils.isEmpty returns false. Otherwise the body
			// holds just PageIndex and PageSize, for example {PageIndex:3, PageSize:15}.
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
