/*
 * Builds the freight-calculation request for one shop: shop id, receive address id, grand total,
 * logistic id and each SKU's id and quantity go into the JSON body that getData returns.
 */
package com.ralderio.buyer.json;

import com.ralderio.buyer.entity.OrderCreateSku;

import app.net.RequestBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建订单，获取运费
 */
public class OrderCreateLogisticFeeCS extends RequestBuilder {
	private JSONObject jsonObject;

	public OrderCreateLogisticFeeCS(int shopId, int reciveAddressId, float grandTotal, int logisticId, List<OrderCreateSku> skus) {
		setCommandName("AndroidBuyerShopQueryService/CalcLogisticFee");

		jsonObject = new JSONObject();
		try {
			jsonObject.put("ShopID", shopId);
			jsonObject.put("ReciveAddressID", reciveAddressId);
			// The float total is widened to double, so 0.1f is sent as 0.10000000149011612.
			jsonObject.put("GrandTotal", grandTotal);
			jsonObject.put("LogisticID", logisticId);
			JSONArray skuArray = new JSONArray();
			// Unlike OrderCreateCS, each SKU has no unit price and the array key is OrderSKus.
			for (OrderCreateSku sku : skus) {
				JSONObject skuObject = new JSONObject();
				skuObject.put("SkuID", sku.getSkuID());
				skuObject.put("Quantity", sku.getQuantity());
				skuArray.put(skuObject);
			}
			jsonObject.put("OrderSKus", skuArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject getData() {
		return jsonObject;
	}
}
