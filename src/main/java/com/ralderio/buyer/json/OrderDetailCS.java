/*
 * Builds the body for COMMAND_ORDER_DETAIL, mapping orderNumber to the OrdID_g key and orderId to
 * the OrderId key.
 */
package com.ralderio.buyer.json;

import app.net.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailCS extends RequestBuilder {
    public static final String COMMAND_ORDER_DETAIL = "AndroidBuyerOrderQueryService/GetOrderDetails";
    private JSONObject jsonObject;

    public OrderDetailCS(String orderNumber, int orderId) {

	setCommandName(COMMAND_ORDER_DETAIL);
	jsonObject = new JSONObject();
	try {
	    // Both keys are put on every call, so an orderId of 0 is still sent as 0, next to whatever
	    // orderNumber holds.
	    jsonObject.put("OrdID_g", orderNumber);
	    jsonObject.put("OrderId", orderId);
	} catch (JSONException e) {
	    e.printStackTrace();
	}
    }

    @Override
    public JSONObject getData() {
	return jsonObject;
    }
}
