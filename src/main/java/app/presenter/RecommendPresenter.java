/*
 * Fetches two independent lists for the promotions page through one DataModel. onRefresh asks for
 * recommended products, limited by topNum, and onLoadMore asks for the activity topics. Each
 * request has its own handler, and the two report successes and errors to separate view methods,
 * so either can fail without touching the other's display. initModel must run before either, since
 * it alone creates the model.
 */
package app.presenter;

import com.ralderio.buyer.entity.PushAdsListData;
import com.ralderio.buyer.entity.PushProductData;

import app.base.BasePresenter;
import app.base.ListRefreshContract;
import app.model.DataModel;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.view.PushView;

/**
 * Promotions page: the activity topics (onLoadMore) and the recommended products below them
 * (onRefresh, with how many to show).
 */
public class RecommendPresenter extends BasePresenter<PushView> implements ListRefreshContract {
    // the screen keeps its offline copy of this answer as GetLinkPushActiveTop.js
    private static final String ACTIVE_TOP_PATH = "AndroidBuyerHomePageService/GetLinkPushActiveTop";
    /**
     * This path takes a single TopNum argument; the topics path takes none.
     */
    private static final String PUSH_PRODUCT_PATH = "AndroidBuyerLargeQueryService/GetPushProduct";
    private DataModel model;

    public RecommendPresenter(PushView view) {
        super(view);
    }

    @Override
    public void initModel() {
        model = new DataModel();
    }

    @Override
    public void onRefresh(int topNum) {
        // topNum goes into TopNum unchanged, and this class puts no range on it; for example,
        // onRefresh(10) sends TopNum=10.
        model.request(new SimpleRequest.DataBuilder(PUSH_PRODUCT_PATH).putInt("TopNum", topNum).build(),
                new ResultHandler<PushProductData>(view, PushProductData.class) {
                    @Override
                    public void deliver(PushProductData data) {
                        view.showPushProducts(data);
                    }

                    @Override
                    public void showError(int code, String message) {
                        // Product errors go to showPushLoadError, while topic errors in onLoadMore
                        // go to showPushError, so the view can tell them apart.
                        view.showPushLoadError(code, message);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        model.request(new SimpleRequest.DataBuilder(ACTIVE_TOP_PATH).build(),
                new ResultHandler<PushAdsListData>(view, PushAdsListData.class) {
                    @Override
                    public void deliver(PushAdsListData data) {
                        view.showPushAds(data);
                    }

                    @Override
                    public void showError(int code, String message) {
                        view.showPushError(code, message);
                    }
                });
    }
}
