/*
 * Builds the request for one page of all orders, with a fixed page size of 15 and an optional
 * search key; getData returns the JSON body.
 */
package com.ralderio.buyer.json;

import app.util.StringUtils;

import app.net.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取我的所有订单
 */
public class OrderAllListCS extends RequestBuilder {
	public static final String COMMAND_NAME = "AndroidBuyerOrderQueryService/GetAllOrderList";

	private JSONObject jsonObject;

	public OrderAllListCS(int pageIndex, String searchKey) {
		setCommandName(COMMAND_NAME);

		jsonObject = new JSONObject();
		try {
			jsonObject.put("PageIndex", pageIndex);
			jsonObject.put("PageSize", 15);
			// When StringUtils.isEmpty is true, the body has no SearchKey field at all.
			if (!StringUtils.isEmpty(searchKey)) {
				jsonObject.put("SearchKey", searchKey);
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
