/*
 * Carries one paged result: PageIndex and PageSize at the top level, plus an OrderPageData that
 * extends PageDataResponse and keeps OrderWaitComment entries in Datas.
 */
package com.ralderio.buyer.json;

import com.ralderio.buyer.entity.OrderWaitComment;
import com.ralderio.buyer.entity.PageDataResponse;

import java.util.List;

public class OrderWaitCommentListSC {
	private int PageIndex;
	private int PageSize;
	private OrderPageData OrderPageData;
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
	public OrderPageData getOrderPageData() {
		return OrderPageData;
	}
	public void setOrderPageData(OrderPageData orderPageData) {
		OrderPageData = orderPageData;
	}
	
	/**
	 * This non-static inner class shares its name with the field above, and each instance needs an
	 * enclosing OrderWaitCommentListSC. The other list result classes each declare their own
	 * separate OrderPageData.
	 */
	public class OrderPageData extends PageDataResponse{
		private List<OrderWaitComment> Datas;

		public List<OrderWaitComment> getDatas() {
			return Datas;
		}
		public void setDatas(List<OrderWaitComment> datas) {
			Datas = datas;
		}
	}
}
