/*
 * Holds one page of system messages: page index and size plus a page-data object, in a field named
 * MessagePageData, that extends PageDataResponse and carries the MessageSystem list.
 */
package com.ralderio.buyer.json;

import com.ralderio.buyer.entity.MessageSystem;
import com.ralderio.buyer.entity.PageDataResponse;

import java.util.List;

/**
 * 消息，系统消息列表
 */
public class MessageSystemListSC {
	private int PageIndex;
	private int PageSize;

	private MessageSystemPageData MessagePageData;

	public int getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}

	public MessageSystemPageData getMessagePageData() {
		return MessagePageData;
	}

	public void setMessagePageData(MessageSystemPageData messagePageData) {
		MessagePageData = messagePageData;
	}

	/**
	 * Non-static inner class, so it needs an enclosing MessageSystemListSC; it differs from
	 * MessageOrderListSC's version only in the element type.
	 */
	public class MessageSystemPageData extends PageDataResponse {
		private List<MessageSystem> Datas;

		public List<MessageSystem> getDatas() {
			return Datas;
		}

		public void setDatas(List<MessageSystem> datas) {
			Datas = datas;
		}
	}
}
