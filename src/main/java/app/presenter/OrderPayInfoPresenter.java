/*
 * Fetches the Wxpay payment info for one order and passes it to a WxpayPayView. Failures go to
 * showPayError with the code and message unchanged. The request is sent only when onTabSelected is
 * called, and initModel must already have created requestManager.
 */
package app.presenter;

import app.base.BasePresenter;
import app.base.RefreshContract;
import app.model.DataModel;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import com.ralderio.buyer.entity.OrderWxpayPayInfoData;
import com.ralderio.buyer.view.WxpayPayView;

public class OrderPayInfoPresenter extends BasePresenter<WxpayPayView> implements RefreshContract {

    private DataModel requestManager;
    private static final String PAY_INFO_PATH = "AndroidBuyerOrderService/GetOrderWxpayPayInfo";

    public OrderPayInfoPresenter(WxpayPayView view) {
        super(view);
    }

    @Override
    public void initModel() {
        requestManager = new DataModel();
    }

    @Override
    public void onTabSelected(int orderId) {

        // The order id is sent as an int under the key OrderId.
        RequestBuilder request = new SimpleRequest.DataBuilder(PAY_INFO_PATH)
                .putInt("OrderId", orderId)
                .build();

        requestManager.request(request, new ResultHandler<OrderWxpayPayInfoData>(view, OrderWxpayPayInfoData.class) {

            @Override
            public void deliver(OrderWxpayPayInfoData result) {
                view.showWxpayInfo(result);
            }

            @Override
            public void showError(int code, String message) {
                view.showPayError(code, message);
            }
        });
    }
}
