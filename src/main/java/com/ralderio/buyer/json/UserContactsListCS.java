/*
 * Builds a paged contacts request. The constructor sets the command name and writes the page
 * index, with a fixed count of 15 per page, into the JSON that getData returns.
 */
package com.ralderio.buyer.json;

import app.util.StringUtils;

import app.net.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class UserContactsListCS extends RequestBuilder {
	public static final String COMMAND_GET_USER_CONTACTS = "AndroidBuyerIMQueryService/GetContacts";

	private JSONObject jsonObject;

	public UserContactsListCS(int pageIndex, String keyword) {
		super();
		setCommandName(COMMAND_GET_USER_CONTACTS);

		jsonObject = new JSONObject();
		try {
			jsonObject.put("PageIndex", pageIndex);
			jsonObject.put("PerPageCount", 15);
			// Keyword is written only when StringUtils.isEmpty reports it non-empty; otherwise the
			// body carries the paging fields alone.
			if (!StringUtils.isEmpty(keyword)) {
				jsonObject.put("Keyword", keyword);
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
