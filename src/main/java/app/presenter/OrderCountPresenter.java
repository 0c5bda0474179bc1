/*
 * Gives a MessageCountView the stored login and two server counters: order totals per status and
 * the message-board count list. attachContext reads local login data without a request.
 * detachContext and releaseContext each send one request with no parameters through the DataModel
 * made in initModel, so initModel must be called before those two. A failure of either request
 * reaches the view only as a plain message through showMessage.
 */
package app.presenter;

import android.content.Context;

import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.json.MessageNotReadCountSC;
import com.ralderio.buyer.json.OrderTypeCountSC;

import app.base.BasePresenter;
import app.base.LifecycleContract;
import app.model.DataModel;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.view.MessageCountView;

public class OrderCountPresenter extends BasePresenter<MessageCountView> implements LifecycleContract {

    public OrderCountPresenter(MessageCountView view) {
        super(view);
    }

    private DataModel httpClient;

    @Override
    public void initModel() {
        httpClient = new DataModel();
    }

    /**
     * readData returns the LoginData to use, and its result replaces the empty instance created
     * just before it. The view receives whatever readData returned.
     */
    @Override
    public void attachContext(Context obj) {
        LoginData data = new LoginData();
        data = data.readData(obj);
        view.onMessageLogin(data);
    }

    /**
     * Sends a request with no parameters for the order status counts. Success goes to
     * showOrderTypeCount.
     */
    @Override
    public void detachContext() {
        RequestBuilder builder = new SimpleRequest.DataBuilder("AndroidBuyerOrderQueryService/GetOrderStatusCount").build();

        httpClient.execute(builder, new ResultHandler<OrderTypeCountSC>(view, OrderTypeCountSC.class) {
            @Override
            public void deliver(OrderTypeCountSC collection) {
                view.showOrderTypeCount(collection);
            }

            @Override
            public void showError(int code, String errorMessage) {
                view.showMessage(errorMessage);
            }
        });
    }

    /**
     * Sends a request with no parameters for the message-board count list. Success goes to
     * showUnreadCount.
     */
    @Override
    public void releaseContext() {
        RequestBuilder builder = new SimpleRequest.DataBuilder("AndroidBuyerExchangeMessageBoardQueryService/GetMessageCountList").build();

        httpClient.execute(builder, new ResultHandler<MessageNotReadCountSC>(view, MessageNotReadCountSC.class) {
            @Override
            public void deliver(MessageNotReadCountSC collection) {
                view.showUnreadCount(collection);
            }

            @Override
            public void showError(int code, String errorMessage) {
                view.showMessage(errorMessage);
            }
        });
    }
}
