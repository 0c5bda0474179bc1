/*
 * Builds the order-creation request: the constructor puts address, remarks, freight, transport id,
 * optional logistic and pick-up details, one JSON object per SKU, source type, pay way and an
 * optional coupon GUID into the body that getData returns.
 */
package com.ralderio.buyer.json;

import android.text.TextUtils;

import com.ralderio.buyer.entity.AddressPickUp;
import com.ralderio.buyer.entity.Logistic;
import com.ralderio.buyer.entity.OrderCreateSku;

import app.net.RequestBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建订单
 */
public class OrderCreateCS extends RequestBuilder {
	private JSONObject jsonObject;

	public OrderCreateCS(int addressBookId, String remarks, float freight, int transportId, Logistic logistic,
			AddressPickUp addressPickUp, List<OrderCreateSku> skus, int orderSourceType, int payWay, String couponReceiveGuid) {
		setCommandName("AndroidBuyerOrderService/CreateOrder");

		jsonObject = new JSONObject();
		try {
			jsonObject.put("AddressBookID", addressBookId);
			jsonObject.put("Remarks", remarks);
			// put widens the float to double, so 0.1f is sent as 0.10000000149011612; a NaN or
			// infinite freight throws JSONException, which is printed and leaves every later key
			// out.
			jsonObject.put("Freight", freight);
			jsonObject.put("TransporID", transportId);
			// Logistic ID and name are sent together, and only when a Logistic is given.
			if (logistic != null) {
				jsonObject.put("LogisticID", logistic.getLogisticID());
				jsonObject.put("LogisticName", logistic.getLogisticName());
			}
			// A null pick-up address leaves PickUpAddress out.
			if (addressPickUp != null) {
				jsonObject.put("PickUpAddress", addressPickUp.getPickUpAddress());
			}
			JSONArray skuArray = new JSONArray();
			// Each SKU becomes its own object with id, quantity and unit price, kept in list
			// order.
			for (OrderCreateSku sku : skus) {
				JSONObject skuObject = new JSONObject();
				skuObject.put("SkuID", sku.getSkuID());
				skuObject.put("Quantity", sku.getQuantity());
				skuObject.put("UnitPrice", sku.getUnitPrice());
				skuArray.put(skuObject);
			}
			jsonObject.put("SKUList", skuArray);
			jsonObject.put("OrderSourceType", orderSourceType);// 订单来源
			jsonObject.put("PayWay", payWay);// 支付方式
			// An empty GUID leaves CouponReceiveGUID out, the same as null.
			if (couponReceiveGuid != null && !TextUtils.isEmpty(couponReceiveGuid)) {
				jsonObject.put("CouponReceiveGUID", couponReceiveGuid);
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
