/*
 * Builds the feedback request: the constructor sets the command name and puts the suggestion and
 * contact text into a JSON object, which getData then returns unchanged.
 */
package com.ralderio.buyer.json;

import app.net.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉建议
 * 
 */
public class ComplaintAdviceCS extends RequestBuilder {
	public static final String COMMAND_NAME = "AndroidBuyerFeedBackService/SendFeedBack";

	private JSONObject jsonObject;

	public ComplaintAdviceCS(String advice, String memberInfo) {
		setCommandName(COMMAND_NAME);

		jsonObject = new JSONObject();
		try {
			// A null argument removes its key from the body rather than sending a null value.
			jsonObject.put("Suggestion", advice);
			jsonObject.put("Contact", memberInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject getData() {
		return jsonObject;
	}
}
