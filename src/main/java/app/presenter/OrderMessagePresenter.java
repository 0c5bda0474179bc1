/*
 * Pages through order system messages 15 at a time and acknowledges them. refreshPending always
 * loads page 1 and reports to showMessageOrders and showMessageOrderError. onPendingCount loads
 * any given page and reports to a separate pair of callbacks, which keeps the first-page results
 * and the later-page results apart in the view.
 */
package app.presenter;

import com.ralderio.buyer.json.MessageOrderListSC;

import app.base.BasePresenter;
import app.base.PendingContract;
import app.model.DataModel;
import app.net.ApiResponse;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.view.MessageOrderView;

public class OrderMessagePresenter extends BasePresenter<MessageOrderView> implements PendingContract {

    public static final String ORDER_SYSTEM_MESSAGE_ACTION = "AndroidBuyerIMQueryService/GetOrderSystemMessage";
    /**
     * Created in initModel; all three requests need it.
     */
    private DataModel model;

    public OrderMessagePresenter(MessageOrderView view) {
        super(view);
    }

    @Override
    public void initModel() {
        model = new DataModel();
    }

    @Override
    public void onPendingCount(int pageNum) {
        // The page size must match refreshPending's 15 for pages to line up. For example, with
        // page 1 as the first, page 3 covers items 31 to 45.
        RequestBuilder requestBuilder = new SimpleRequest.DataBuilder(ORDER_SYSTEM_MESSAGE_ACTION).putInt("PageIndex", pageNum).putInt("PageSize", 15).build();
        model.request(requestBuilder, new ResultHandler<MessageOrderListSC>(view, MessageOrderListSC.class) {
            @Override
            public void deliver(MessageOrderListSC messageOrderListSC) {
                view.showMessageOrdersRefresh(messageOrderListSC);
            }

            @Override
            public void showError(int errorCode, String errorMessage) {
                view.showMessageOrderLoadError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void refreshPending() {
        // Always page 1, so this resets the list regardless of how many pages have been loaded
        // with onPendingCount.
        RequestBuilder requestBuilder = new SimpleRequest.DataBuilder(ORDER_SYSTEM_MESSAGE_ACTION).putInt("PageIndex", 1).putInt("PageSize", 15).build();
        model.request(requestBuilder, new ResultHandler<MessageOrderListSC>(view, MessageOrderListSC.class) {
            @Override
            public void deliver(MessageOrderListSC messageOrderListSC) {
                view.showMessageOrders(messageOrderListSC);
            }

            @Override
            public void showError(int errorCode, String errorMessage) {
                view.showMessageOrderError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void clearPending() {
        // The confirmation carries no parameters, and both callbacks are empty, so the caller
        // cannot tell whether it succeeded.
        RequestBuilder requestBuilder = new SimpleRequest.DataBuilder("AndroidBuyerIMService/ConfirmReceivedOrderSystemMessage").build();
        model.request(requestBuilder, new ResultHandler<ApiResponse>(view, ApiResponse.class) {
            @Override
            public void deliver(ApiResponse messageSC) {
            }

            @Override
            public void showError(int errorCode, String errorMessage) {

            }
        });
    }
}
