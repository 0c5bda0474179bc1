/*
 * Builds the order-review request: the constructor puts the string order id, two scores and an
 * array of per-SKU comments into the JSON body, and each nested CommentItem turns itself into one
 * array element.
 */
package com.ralderio.buyer.json;

import app.net.RequestBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交评论
 */
public class OrderCommentCS extends RequestBuilder {

	private JSONObject jsonObject;

	public OrderCommentCS(String orderId, int scoreS, int scoreF, List<CommentItem> commentItems) {
		setCommandName("AndroidBuyerOrderService/CreditOrder");

		jsonObject = new JSONObject();
		try {
			jsonObject.put("OrdID_g", orderId);// 订单id
			// scoreS goes to ScoreSame and scoreF to ScoreSpeed, with no range check on either.
			jsonObject.put("ScoreSame", scoreS);
			jsonObject.put("ScoreSpeed", scoreF);
			// 评论
			JSONArray creditsArray = new JSONArray();
			// Items keep list order; an empty list sends an empty Credits array.
			for (CommentItem ci : commentItems) {
				creditsArray.put(ci.toJsonObject());
			}
			jsonObject.put("Credits", creditsArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject getData() {
		return jsonObject;
	}

	public static class CommentItem {
		private int SkuId;
		private int Kind;// 评论的计分等级
		private String Content;

		public CommentItem(int skuId, int kind, String content) {
			SkuId = skuId;
			Kind = kind;
			Content = content;
		}

		public int getSkuId() {
			return SkuId;
		}

		public void setSkuId(int skuId) {
			SkuId = skuId;
		}

		public int getKind() {
			return Kind;
		}

		public void setKind(int kind) {
			Kind = kind;
		}

		public String getContent() {
			return Content;
		}

		public void setContent(String content) {
			Content = content;
		}

		/**
		 * Builds a new object on every call, so later setter changes reach only arrays built after
		 * them; a JSONException here is dropped without logging and the partly filled object is
		 * returned.
		 */
		public JSONObject toJsonObject() {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("SkuId", SkuId);
				jsonObject.put("Kind", Kind);
				jsonObject.put("Content", Content);
			} catch (JSONException e) {
			}
			return jsonObject;
		}
	}
}
