/*
 * Holds one page of chat messages: page index and size plus a MessagePageData object, which
 * extends PageDataResponse and carries the MessageIM list.
 */
package com.ralderio.buyer.json;

import com.ralderio.buyer.entity.MessageIM;
import com.ralderio.buyer.entity.PageDataResponse;

import java.util.List;

/**
 * 消息，交谈的消息返回
 */
public class MessageChattingSC {
	private int PageIndex;
	private int PageSize;
	private MessagePageData MessagePageData;

	public MessagePageData getMessagePageData() {
		return MessagePageData;
	}

	public void setMessagePageData(MessagePageData messagePageData) {
		MessagePageData = messagePageData;
	}

	public int getPageIndex() {
		return PageIndex;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}

	/**
	 * Static nested class, unlike the page data in the other list responses, so it can be built
	 * without a MessageChattingSC instance.
	 */
	public static class MessagePageData extends PageDataResponse {
		private List<MessageIM> Datas;

		public List<MessageIM> getDatas() {
			return Datas;
		}

		public void setDatas(List<MessageIM> datas) {
			Datas = datas;
		}
	}
}
