/*
 * Builds the JSON body for AndroidBuyerShopQueryService/GetMerchantPayWays from a ShopID, a PCAID
 * and the SKU lines, and exposes it through getData. Here the constructor takes PCAID before the
 * list, which is a different parameter order from the delivery-list builder.
 */
package com.ralderio.buyer.json;

import com.ralderio.buyer.entity.OrderCreateSku;

import app.net.RequestBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderCreatePayWayListCS extends RequestBuilder {
	private JSONObject jsonObject;

	public OrderCreatePayWayListCS(int ShopID,  int PCAID,List<OrderCreateSku> OrderSKs){
		
		
		setCommandName("AndroidBuyerShopQueryService/GetMerchantPayWays");
		jsonObject = new JSONObject();
		try {
			jsonObject.put("ShopID", ShopID);
			JSONArray jsonArray = new JSONArray();
			// Each SKU adds one SkuID/Quantity object. OrderSKs must be non-null, and unlike the
			// delivery request no PayWay key is sent.
			for (OrderCreateSku sku : OrderSKs) {
				JSONObject skuJSONObject = new JSONObject();
				skuJSONObject.put("SkuID", sku.getSkuID());
				skuJSONObject.put("Quantity", sku.getQuantity());
				jsonArray.put(skuJSONObject);
			}
			jsonObject.put("OrderSKus", jsonArray);
			jsonObject.put("PCAID", PCAID);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject getData() {
		return jsonObject;
	}
}
