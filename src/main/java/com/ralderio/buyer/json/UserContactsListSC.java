/*
 * Mirrors the contacts list response. Page index and page size sit at the top level, and the
 * contact records are nested in a page-data object that extends PageDataResponse.
 */
package com.ralderio.buyer.json;

import com.ralderio.buyer.entity.PageDataResponse;
import com.ralderio.buyer.entity.UserContacts;

import java.util.List;

public class UserContactsListSC {

	private int PageIndex;
	private int PageSize;
	private UserContractsPageData ImContractsPageData;

	public UserContractsPageData getImContractsPageData() {
		return ImContractsPageData;
	}

	public void setImContractsPageData(UserContractsPageData imContractsPageData) {
		ImContractsPageData = imContractsPageData;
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
	 * This is a non-static inner class, so each instance is tied to an enclosing
	 * UserContactsListSC; Datas holds the contacts of one page.
	 */
	public class UserContractsPageData extends PageDataResponse {
		private List<UserContacts> Datas;

		public List<UserContacts> getDatas() {
			return Datas;
		}

		public void setDatas(List<UserContacts> datas) {
			Datas = datas;
		}
	}
}
