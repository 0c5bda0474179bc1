/*
 * Builds the receipt-confirmation request: the constructor puts the sender's IM uid under
 * SenderIMUID, the body's only key, and getData returns it.
 */
package com.ralderio.buyer.json;

import app.net.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认接受到消息
 * */
public class MessageIMSureReadCS extends RequestBuilder {
	public static final String COMMAND_NAME = "AndroidBuyerIMService/ConfirmReceivedImMessage";

	private JSONObject jsonObject;

	public MessageIMSureReadCS(String orgImUid) {
		setCommandName(COMMAND_NAME);

		jsonObject = new JSONObject();
		try {
			// No message ids are sent, only the sender uid.
			jsonObject.put("SenderIMUID", orgImUid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject getData() {
		return jsonObject;
	}
}
