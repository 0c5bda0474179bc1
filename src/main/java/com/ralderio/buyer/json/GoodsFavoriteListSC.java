/*
 * Holds one page of favourited goods: page index and size, plus a nested page-data object that
 * extends PageDataResponse and carries the GoodsFavorite list.
 */
package com.ralderio.buyer.json;

import com.ralderio.buyer.entity.GoodsFavorite;
import com.ralderio.buyer.entity.PageDataResponse;

import java.util.List;

public class GoodsFavoriteListSC {
	private int PageIndex;
	private int PageSize;
	private GoodsFavoritePageData FavProductPageData;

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

	public GoodsFavoritePageData getFavProductPageData() {
		return FavProductPageData;
	}

	public void setFavProductPageData(GoodsFavoritePageData favProductPageData) {
		FavProductPageData = favProductPageData;
	}

	/**
	 * Non-static inner class, so an instance needs an enclosing GoodsFavoriteListSC, unlike the
	 * static page data in MessageChattingSC.
	 */
	public class GoodsFavoritePageData extends PageDataResponse {
		private List<GoodsFavorite> Datas;

		public List<GoodsFavorite> getDatas() {
			return Datas;
		}

		public void setDatas(List<GoodsFavorite> datas) {
			Datas = datas;
		}
	}
}
