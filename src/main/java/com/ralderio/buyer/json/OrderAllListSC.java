/*
 * Holds page index and size plus a page-data object that extends PageDataResponse and carries the
 * OrderAll list.
 */
package com.ralderio.buyer.json;

import com.ralderio.buyer.entity.OrderAll;
import com.ralderio.buyer.entity.PageDataResponse;

import java.util.List;

/**
 * 所有订单列表，返回类，包含用于分页的信息以及数据
 */
public class OrderAllListSC {

	private int PageIndex;
	private int PageSize;
	/**
	 * Field and nested type share the name OrderPageData; Java keeps field and type names in
	 * separate namespaces, so both resolve.
	 */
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
	 * Non-static inner class, tied to an enclosing OrderAllListSC instance.
	 */
	public class OrderPageData extends PageDataResponse {
		private List<OrderAll> Datas;

		public List<OrderAll> getDatas() {
			return Datas;
		}

		public void setDatas(List<OrderAll> datas) {
			Datas = datas;
		}
	}
}
