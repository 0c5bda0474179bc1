/*
 * Fetches bidding data for a BiddingView: a paged list request and a details request for a single
 * topic. Each method builds a request with SimpleRequest.DataBuilder against a fixed service path
 * and sends it through requestManager. A ResultHandler typed to the response class then hands the
 * parsed result to the view. initModel must run before either request method, because
 * requestManager is only assigned there.
 */
package app.presenter;

import app.base.BasePresenter;
import app.base.SelectionContract;
import app.model.DataModel;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.util.LogUtils;
import app.view.BiddingView;
import com.ralderio.buyer.entity.BiddingDetailsData;
import com.ralderio.buyer.entity.BiddingListData;

public class BiddingPresenter extends BasePresenter<BiddingView> implements SelectionContract {

    /**
     * Null until initModel runs, and both request methods dereference it.
     */
    private DataModel requestManager;

    private String listPath = "AndroidBuyerBiddingQueryService/GetBiddingList";
    private String detailsPath = "AndroidBuyerBiddingQueryService/GetBiddingDetails";

    public BiddingPresenter(BiddingView view) {
        super(view);
    }

    @Override
    public void onSelectRange(int pageIndex, int pageSize) {
        // PageIndex and PageSize are passed through as given, with no range check here.
        RequestBuilder request = new SimpleRequest.DataBuilder(listPath)
                .putInt("PageIndex", pageIndex)
                .putInt("PageSize", pageSize)
                .build();

        requestManager.request(request, new ResultHandler<BiddingListData>(view, BiddingListData.class) {

            @Override
            public void deliver(BiddingListData result) {
                view.showBiddingList(result);
            }

            @Override
            public void showError(int code, String message) {

            }
        });
    }

    @Override
    public void onSelect(int topicID) {
        RequestBuilder request = new SimpleRequest.DataBuilder(detailsPath)
                .putInt("TopicID", topicID)
                .build();

        requestManager.request(request, new ResultHandler<BiddingDetailsData>(view, BiddingDetailsData.class) {

            @Override
            public void deliver(BiddingDetailsData result) {
                // Logs the details content at debug level before the result is handed to the view.
                LogUtils.logDebug("PurchasePresenterImpl", "==============================" + result.getContent());
                view.showBiddingDetail(result);
            }

            @Override
            public void showError(int code, String message) {
                LogUtils.logDebug("PurchasePresenterImpl", "error==============================" + message);
            }
        });
    }

    @Override
    public void initModel() {
        requestManager = new DataModel();
    }
}
