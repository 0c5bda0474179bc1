/*
 * Fetches pages of large products for a BigProductListView. showSpecList and showSpecPrice take
 * the same ten filters and send them under the same keys; they differ only in endpoint. Both
 * results are parsed as BigProductListPageData and passed to showBigProducts, so the view gets no
 * sign of which call answered. Errors go to showMessage.
 */
package app.presenter;

import com.ralderio.buyer.entity.BigProductListPageData;

import app.base.BasePresenter;
import app.base.ProductSpecContract;
import app.model.DataModel;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest.DataBuilder;
import app.view.BigProductListView;

public class LargeProductListPresenter extends BasePresenter<BigProductListView>
		implements ProductSpecContract {

	/**
	 * GetLargeProductListPage serves showSpecList, and GetAreaProductListPage serves
	 * showSpecPrice.
	 */
	private static final String LARGE_PRODUCT_LIST_API = "AndroidBuyerLargeQueryService/GetLargeProductListPage";
	private static final String AREA_PRODUCT_LIST_API = "AndroidBuyerLargeQueryService/GetAreaProductListPage";
	private DataModel api;

	public LargeProductListPresenter(BigProductListView view) {
		super(view);
	}

	@Override
	public void initModel() {
		api = new DataModel();
	}

	@Override
	public void showSpecList(int pageIndex, int pageSize, String keyword, int mbid
			, int sortType, int areaFromId, int areaAtId, String areaAtIds, float minPrice, float maxPrice) {
		// Example: page 1 of 20 with keyword "steel" sends PageIndex=1, PageSize=20 and
		// Keyword=steel, plus MBID, SortType, the area fields and MinPrice/MaxPrice as floats.
		// AreaAtId goes as an int and AreaAtIds as a string, and both are sent every time.
		RequestBuilder request = new DataBuilder(LARGE_PRODUCT_LIST_API)
				.putInt("PageIndex", pageIndex)
				.putInt("PageSize", pageSize)
				.putString("Keyword", keyword)
				.putInt("MBID", mbid)
				.putInt("SortType", sortType)
				.putInt("AreaFromId", areaFromId)
				.putString("AreaAtIds", areaAtIds)
				.putInt("AreaAtId", areaAtId)
				.putFloat("MinPrice", minPrice)
				.putFloat("MaxPrice", maxPrice)
				.build();
		api.send(request, new ResultHandler<BigProductListPageData>(view, BigProductListPageData.class) {
			@Override
			public void deliver(BigProductListPageData data) {
				view.showBigProducts(data);
			}

			@Override
			public void showError(int code, String error) {
				view.showMessage(error);
			}
		});
	}

	@Override
	public void showSpecPrice(int pageIndex, int pageSize, String keyword, int mbid, int sortType, int areaFromId,
							  int areaAtId, String areaAtIds, float minPrice, float maxPrice) {
		// Same keys and order as showSpecList; only the endpoint differs.
		RequestBuilder request = new DataBuilder(AREA_PRODUCT_LIST_API)
				.putInt("PageIndex", pageIndex)
				.putInt("PageSize", pageSize)
				.putString("Keyword", keyword)
				.putInt("MBID", mbid)
				.putInt("SortType", sortType)
				.putInt("AreaFromId", areaFromId)
				.putString("AreaAtIds", areaAtIds)
				.putInt("AreaAtId", areaAtId)
				.putFloat("MinPrice", minPrice)
				.putFloat("MaxPrice", maxPrice)
				.build();
		api.send(request, new ResultHandler<BigProductListPageData>(view, BigProductListPageData.class) {
			@Override
			public void deliver(BigProductListPageData data) {
				view.showBigProducts(data);
			}

			@Override
			public void showError(int code, String error) {
				view.showMessage(error);
			}
		});
	}
}
