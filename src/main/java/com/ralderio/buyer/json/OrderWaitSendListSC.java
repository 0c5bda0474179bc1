/*
 * Carries a page of OrderWaitSend entries: the top-level PageIndex and PageSize, and an
 * OrderPageData that extends PageDataResponse and keeps the entries in Datas.
 */
package com.ralderio.buyer.json;

import com.ralderio.buyer.entity.OrderWaitSend;
import com.ralderio.buyer.entity.PageDataResponse;

import java.util.List;

public class OrderWaitSendListSC {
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
	 * This is a non-static inner class, so each instance needs an enclosing OrderWaitSendListSC.
	 * It shares its name with the other list results' nested classes but is a distinct type.
	 */
	public class OrderPageData extends PageDataResponse{
		private List<OrderWaitSend> Datas;

		public List<OrderWaitSend> getDatas() {
			return Datas;
		}
		public void setDatas(List<OrderWaitSend> datas) {
			Datas = datas;
		}
	}
}
