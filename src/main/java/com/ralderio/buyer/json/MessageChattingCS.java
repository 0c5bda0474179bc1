/*
 * Builds the request for a page of chat history with one contact, putting page index, a fixed page
 * size of 15, the contact's IM uid and a last-send time number into the body getData returns.
 */
package com.ralderio.buyer.json;

import app.net.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息，聊天详情
 */
public class MessageChattingCS extends RequestBuilder {
	public static final String COMMAND_NAME = "AndroidBuyerIMQueryService/GetMessageHistory";

	private JSONObject jsonObject;

	public MessageChattingCS(int pageIndex, String orgImUid, long lastSendDateDateTimeNumber) {
		setCommandName(COMMAND_NAME);

		jsonObject = new JSONObject();
		try {
			jsonObject.put("PageIndex", pageIndex);
			jsonObject.put("PageSize", 15);
			jsonObject.put("ContactIMUID", orgImUid);
			// The long time value is sent unconverted.
			jsonObject.put("LastSendDateTime", lastSendDateDateTimeNumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject getData() {
		return jsonObject;
	}
}
