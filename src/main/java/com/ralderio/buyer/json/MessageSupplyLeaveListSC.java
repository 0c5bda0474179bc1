/*
 * Holds one page of left messages: page index and size plus a page-data object that extends
 * PageDataResponse and carries the MessageSupplyLeave list.
 */
package com.ralderio.buyer.json;

import com.ralderio.buyer.entity.MessageSupplyLeave;
import com.ralderio.buyer.entity.PageDataResponse;

import java.util.List;

/**
 * 消息，我的留言列表
 */
public class MessageSupplyLeaveListSC {
	private int PageIndex;
	private int PageSize;
	/**
	 * Unlike the sibling list responses, the page data sits in a field named DataList, not
	 * MessagePageData.
	 */
	private MessageSupplyLeavePageData DataList;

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

	public MessageSupplyLeavePageData getDataList() {
		return DataList;
	}

	public void setDataList(MessageSupplyLeavePageData dataList) {
		DataList = dataList;
	}

	/**
	 * Non-static inner class, tied to an enclosing MessageSupplyLeaveListSC instance.
	 */
	public class MessageSupplyLeavePageData extends PageDataResponse {
		private List<MessageSupplyLeave> Datas;

		public List<MessageSupplyLeave> getDatas() {
			return Datas;
		}

		public void setDatas(List<MessageSupplyLeave> datas) {
			Datas = datas;
		}
	}
}
