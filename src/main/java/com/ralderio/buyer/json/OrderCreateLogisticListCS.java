/*
 * Builds the JSON body for the AndroidBuyerShopQueryService/GetMerchantDeliverys command from a
 * ShopID, the SKU lines, a PCAID and a pay way. The constructor does all the work, and getData
 * returns the object it filled.
 */
package com.ralderio.buyer.json;

import com.ralderio.buyer.entity.OrderCreateSku;

import app.net.RequestBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderCreateLogisticListCS extends RequestBuilder {
	private JSONObject jsonObject;

	public OrderCreateLogisticListCS(int ShopID, List<OrderCreateSku> OrderSKs,  int PCAID,int Payway){
		
		
		setCommandName("AndroidBuyerShopQueryService/GetMerchantDeliverys");
		jsonObject = new JSONObject();
		try {
			jsonObject.put("ShopID", ShopID);
			JSONArray jsonArray = new JSONArray();
			// OrderSKs must not be null. Each SKU becomes one SkuID/Quantity object, kept in list
			// order, and an empty list still sends an empty OrderSKus array.
			for (OrderCreateSku sku : OrderSKs) {
				JSONObject skuJSONObject = new JSONObject();
				skuJSONObject.put("SkuID", sku.getSkuID());
				skuJSONObject.put("Quantity", sku.getQuantity());
				jsonArray.put(skuJSONObject);
			}
			jsonObject.put("OrderSKus", jsonArray);
			jsonObject.put("PCAID", PCAID);
			jsonObject.put("PayWay",Payway );
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject getData() {
		return jsonObject;
	}
}
