/*
 * Builds the request that sends one instant message, putting the receiver's IM uid and the message
 * text into the JSON body returned by getData.
 */
package com.ralderio.buyer.json;

import app.net.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送即时消息
 */
public class MessageIMSendCS extends RequestBuilder {
	public static final String COMMAND_NAME = "AndroidBuyerIMService/SendImMessage";

	private JSONObject jsonObject;

	public MessageIMSendCS(String orgImUid, String content) {
		setCommandName(COMMAND_NAME);

		jsonObject = new JSONObject();
		try {
			// Same kind of IM uid that MessageChattingCS sends as ContactIMUID.
			jsonObject.put("ReceivePersonIMUID", orgImUid);
			jsonObject.put("Message", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject getData() {
		return jsonObject;
	}
}
