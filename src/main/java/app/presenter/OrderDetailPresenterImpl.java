/*
 * Runs an order detail screen from one loaded order. loadOrderDetail fetches the order and keeps
 * it in detail, and the other actions read the order id, state and pay way from that stored copy.
 * Every network call goes through the shared model with a handler whose deliver or showError
 * reports to the view. initModel must run first, since nothing else sets model. cancelOrder,
 * remindSend, submitReceiveCode and loadOtherGoods do nothing until an order has loaded.
 */
package app.presenter;

import com.ralderio.buyer.R;
import com.ralderio.buyer.constant.Enumerations;
import com.ralderio.buyer.entity.OrderDetail;
import com.ralderio.buyer.json.OrderDetailCS;

import app.base.BasePresenter;
import app.base.OrderDetailPresenter;
import app.model.DataModel;
import app.net.ApiResponse;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.view.OrderManageView;

/**
 * Loads one order and runs the actions of the order detail screen on the order last loaded.
 */
public class OrderDetailPresenterImpl extends BasePresenter<OrderManageView> implements OrderDetailPresenter {

    private DataModel model;
    /**
     * Set only by a successful loadOrderDetail and replaced on each one; a failed load keeps the
     * previous order, so later actions still act on it.
     */
    private OrderDetail detail;

    public OrderDetailPresenterImpl(OrderManageView view) {
        super(view);
    }

    @Override
    public void initModel() {
        model = new DataModel();
    }

    @Override
    public void loadOrderDetail(String orderGuid, int orderId) {
        // The request carries both the order's guid and its numeric id; the handler is typed with
        // OrderDetail.class, so deliver receives an OrderDetail.
        model.request(new OrderDetailCS(orderGuid, orderId), new ResultHandler<OrderDetail>(view, OrderDetail.class) {
            @Override
            public void deliver(OrderDetail data) {
                // Stored before the view is told, so any action the view starts from these calls
                // already sees the new order.
                detail = data;
                view.showNoData();
                view.showCancelSuccess();
                view.showOrderManageDetail(data);
            }

            @Override
            public void showError(int code, String message) {
                // A failure reports both the general load failure and the specific code and
                // message.
                view.showLoadingFailed();
                view.showOrderManageError(code, message);
            }
        });
    }

    @Override
    public void cancelOrder() {
        if (detail == null) {
            return;
        }
        // The order is named only by the OrdID_g of the stored order, and the handler expects a
        // plain ApiResponse.
        model.request(new SimpleRequest.DataBuilder("AndroidBuyerOrderService/CancelOrder")
                .putString("OrdID_g", detail.getOrderInfo().getOrdID_g())
                .build(), new ResultHandler<ApiResponse>(view, ApiResponse.class) {
            @Override
            public void deliver(ApiResponse data) {
                // Passes the stored order unchanged; its fields show the values from before the
                // cancel until loadOrderDetail runs again.
                view.showOrderShipped(detail);
            }

            @Override
            public void showError(int code, String message) {
                view.showOrderManageError(code, message);
            }
        });
    }

    @Override
    public void loadOtherGoods() {
        if (detail != null) {
            view.showOrderManageGoods(detail.getProductsInfo());
        }
    }

    @Override
    public void remindSend() {
        if (detail == null) {
            return;
        }
        // The order's business state picks the action: waiting for the seller to ship sends a
        // reminder, waiting for the buyer to receive goes to receipt, and waiting for a comment
        // passes the order to showOrderShippedDetail. Any other state does nothing.
        int state = detail.getOrderInfo().getOrdBizState();
        if (state == Enumerations.OrdBizState.WAIT_SELLER_SEND.getData()) {
            // A reminder already sent is not sent again; the screen only repeats its notice.
            if (detail.isSendReminMessage()) {
                view.showOrderCancelled(detail);
                return;
            }
            model.request(new SimpleRequest.DataBuilder("AndroidBuyerOrderService/ShipRemind")
                    .putString("OrdID_g", detail.getOrderInfo().getOrdID_g())
                    .build(), new ResultHandler<ApiResponse>(view, ApiResponse.class) {
                @Override
                public void deliver(ApiResponse data) {
                    // The stored order is not updated here, so isSendReminMessage changes only
                    // after loadOrderDetail runs again.
                    view.showOrderCancelled(detail);
                }

                @Override
                public void showError(int code, String message) {
                    view.showOrderManageError(code, message);
                }
            });
        } else if (state == Enumerations.OrdBizState.WAIT_BUYER_RECEIVE.getData()) {
            // Alipay orders get a hint instead of the receive confirmation.
            if (detail.getOrderInfo().getPayWay() == Enumerations.PayWay.ALIPAY.getData()) {
                // The hint has fixed title text, and its body is a string resource read through
                // the view's activity.
                view.showOrderActionResult("温馨提示",
                        view.getActivity().getString(R.string.order_manage_receive_alipay));
            } else {
                view.showOrderPaid(detail);
            }
        } else if (state == Enumerations.OrdBizState.WAIT_BUYER_COMMENT.getData()) {
            view.showOrderShippedDetail(detail);
        }
    }

    @Override
    public void requestReceiveCode() {
        // No order id is sent, and this runs even before an order has loaded, unlike the other
        // actions.
        model.request(new SimpleRequest.DataBuilder("AndroidBuyerOrderService/SendReceiveOrderSmsCode").build(),
                new ResultHandler<ApiResponse>(view, ApiResponse.class) {
                    @Override
                    public void deliver(ApiResponse data) {
                        view.showConfirmSuccess();
                    }

                    @Override
                    public void showError(int code, String message) {
                        view.showOrderManageError(code, message);
                    }
                });
    }

    @Override
    public void submitReceiveCode(String code) {
        if (detail == null) {
            return;
        }
        // Sends the stored order's id with the code as given; this method does not check whether
        // the code is empty.
        model.request(new SimpleRequest.DataBuilder("AndroidBuyerOrderService/ReceiveOrder")
                .putString("OrdID_g", detail.getOrderInfo().getOrdID_g())
                .putString("SmsValidateCode", code)
                .build(), new ResultHandler<ApiResponse>(view, ApiResponse.class) {
            @Override
            public void deliver(ApiResponse data) {
                // On success the view gets the stored order, still holding its values from before
                // receipt.
                view.showOrderRefunded(detail);
            }

            @Override
            public void showError(int code, String message) {
                view.showOrderManageError(code, message);
                // null only stops the screen's progress indicator
                view.showOrderRefunded(null);
            }
        });
    }
}
