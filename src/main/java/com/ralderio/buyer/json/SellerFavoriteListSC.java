/*
 * Mirrors the favorite-shop list response. Page index and page size sit at the top level, and the
 * shop records are nested in a page-data object that extends PageDataResponse.
 */
package com.ralderio.buyer.json;

import com.ralderio.buyer.entity.PageDataResponse;
import com.ralderio.buyer.entity.SellerFavorite;

import java.util.List;

public class SellerFavoriteListSC {

	private int PageIndex;
	private int PageSize;
	private SellerFavoritePageData FavShopPageData;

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

	public SellerFavoritePageData getFavShopPageData() {
		return FavShopPageData;
	}

	public void setFavShopPageData(SellerFavoritePageData favShopPageData) {
		this.FavShopPageData = favShopPageData;
	}

	/**
	 * This is a non-static inner class, so each instance needs an enclosing SellerFavoriteListSC;
	 * Datas holds the favorites of the current page.
	 */
	public class SellerFavoritePageData extends PageDataResponse {

		private List<SellerFavorite> Datas;

		public List<SellerFavorite> getDatas() {
			return Datas;
		}

		public void setDatas(List<SellerFavorite> datas) {
			this.Datas = datas;
		}
	}
}
