/*
 * Feeds a product promotion screen from three separate queries: pushed products, a filtered page
 * of area products, and pushed ads. Each method sends one DataBuilder request through the
 * DataModel from initModel and passes the parsed data to its own view method. The calls share
 * nothing but api, so they may be issued together in any order.
 */
package app.presenter;

import com.ralderio.buyer.entity.AreaProductListPageData;
import com.ralderio.buyer.entity.BigPushAdsData;
import com.ralderio.buyer.entity.PushProductData;

import app.base.BasePresenter;
import app.base.ProductGridContract;
import app.model.DataModel;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest.DataBuilder;
import app.view.PushProductView;

public class PushProductPresenter extends BasePresenter<PushProductView>
		implements ProductGridContract {

	private static final String PUSH_PRODUCT_API = "AndroidBuyerLargeQueryService/GetPushProduct";
	/**
	 * Same path that LargeProductListPresenter uses for showSpecPrice, but here the reply is
	 * parsed as AreaProductListPageData.
	 */
	private static final String AREA_PRODUCT_LIST_API = "AndroidBuyerLargeQueryService/GetAreaProductListPage";
	private static final String PUSH_ADS_API = "AndroidBuyerLargeQueryService/GetPushAds";
	private DataModel api;

	public PushProductPresenter(PushProductView view) {
		super(view);
	}

	@Override
	public void initModel() {
		api = new DataModel();
	}

	@Override
	public void showProductCount(int topNum) {
		// topNum is sent unchanged under the TopNum key.
		RequestBuilder request = new DataBuilder(PUSH_PRODUCT_API)
				.putInt("TopNum", topNum)
				.build();
		api.send(request, new ResultHandler<PushProductData>(view, PushProductData.class) {
			@Override
			public void deliver(PushProductData data) {
				view.showPushProduct(data);
			}

			@Override
			public void showError(int code, String error) {

			}
		});
	}

	@Override
	public void showProductGrid(int pageIndex, int pageSize, String keyword,
								int mbid, int sortType, int areaFromId
			, int areaAtId, String areaAtIds, float minPrice, float maxPrice) {
		// The ten filters map one-to-one onto request keys; the price bounds go out as floats, and
		// the rest go as ints or strings.
		RequestBuilder request = new DataBuilder(AREA_PRODUCT_LIST_API)
				.putInt("PageIndex", pageIndex)
				.putInt("PageSize", pageSize)
				.putString("Keyword", keyword)
				.putInt("MBID", mbid)
				.putInt("SortType", sortType)
				.putInt("AreaFromId", areaFromId)
				.putInt("AreaAtId", areaAtId)
				.putString("AreaAtIds", areaAtIds)
				.putFloat("MinPrice", minPrice)
				.putFloat("MaxPrice", maxPrice)
				.build();
		api.send(request, new ResultHandler<AreaProductListPageData>(view, AreaProductListPageData.class) {
			@Override
			public void deliver(AreaProductListPageData data) {
				view.showAreaProducts(data);
			}

			@Override
			public void showError(int code, String error) {

			}
		});
	}

	@Override
	public void showProductTotal(int count) {
		// The count argument is sent under the Count key for the ads request.
		RequestBuilder request = new DataBuilder(PUSH_ADS_API)
				.putInt("Count", count)
				.build();
		api.send(request, new ResultHandler<BigPushAdsData>(view, BigPushAdsData.class) {
			@Override
			public void deliver(BigPushAdsData data) {
				view.showBigPushAds(data);
			}

			@Override
			public void showError(int code, String error) {

			}
		});
	}
}
