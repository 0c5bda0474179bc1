/*
 * Builds a paged query for AndroidBuyerOrderQueryService/GetOnRefundOrderList, with a fixed page
 * size of 15 and an optional search key.
 */
package com.ralderio.buyer.json;

import app.util.StringUtils;

import app.net.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderWaitRefundListCS extends RequestBuilder {

	private JSONObject jsonObject;

	public OrderWaitRefundListCS(int PageIndex,
									  String SearchKey) {
		setCommandName("AndroidBuyerOrderQueryService/GetOnRefundOrderList");
		jsonObject = new JSONObject();
		try {
			jsonObject.put("PageIndex", PageIndex);
			jsonObject.put("PageSize", 15);
			// An empty SearchKey, as judged by StringUtils.isEmpty, is left out of the body.
			// PageIndex 1 with no key gives {PageIndex:1, PageSize:15}.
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
