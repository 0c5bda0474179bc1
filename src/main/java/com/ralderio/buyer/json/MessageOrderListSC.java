/*
 * Holds one page of order messages: page index and size plus a page-data object, stored in a field
 * named MessagePageData, that extends PageDataResponse and carries the MessageOrder list.
 */
package com.ralderio.buyer.json;

import com.ralderio.buyer.entity.MessageOrder;
import com.ralderio.buyer.entity.PageDataResponse;

import java.util.List;

/**
 * 消息，订单消息列表
 */
public class MessageOrderListSC {
	private int PageIndex;
	private int PageSize;

	private MessageOrderPageData MessagePageData;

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

	public MessageOrderPageData getMessagePageData() {
		return MessagePageData;
	}

	public void setMessagePageData(MessageOrderPageData messagePageData) {
		MessagePageData = messagePageData;
	}

	/**
	 * Non-static inner class, so each instance needs an enclosing MessageOrderListSC.
	 */
	public class MessageOrderPageData extends PageDataResponse {
		private List<MessageOrder> Datas;

		public List<MessageOrder> getDatas() {
			return Datas;
		}

		public void setDatas(List<MessageOrder> datas) {
			Datas = datas;
		}
	}
}
