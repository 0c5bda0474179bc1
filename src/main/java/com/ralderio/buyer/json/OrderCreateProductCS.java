/*
 * Builds the JSON body for AndroidBuyerOrderQueryService/GetCreateOrderProductInfo. The SKU lines
 * go under SKUList and OrderSourceType is passed through unchanged; getData returns the object the
 * constructor filled.
 */
package com.ralderio.buyer.json;

import com.ralderio.buyer.entity.OrderCreateSku;

import app.net.RequestBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderCreateProductCS extends RequestBuilder {
	private JSONObject jsonObject;

	public OrderCreateProductCS(List<OrderCreateSku> OrderSKs, int OrderSourceType) {
		setCommandName("AndroidBuyerOrderQueryService/GetCreateOrderProductInfo");
		jsonObject = new JSONObject();
		try {
			JSONArray jsonArray = new JSONArray();
			// For example, two SKUs with quantities 1 and 3 give SKUList [{SkuID, Quantity:1},
			// {SkuID, Quantity:3}]. OrderSKs must not be null.
			for (OrderCreateSku sku : OrderSKs) {
				JSONObject skuJSONObject = new JSONObject();
				skuJSONObject.put("SkuID", sku.getSkuID());
				skuJSONObject.put("Quantity", sku.getQuantity());
				jsonArray.put(skuJSONObject);
			}
			jsonObject.put("SKUList", jsonArray);
			jsonObject.put("OrderSourceType", OrderSourceType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject getData() {
		return jsonObject;
	}
}
