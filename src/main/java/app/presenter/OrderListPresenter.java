/*
 * Drives an order list screen. It loads the first page of orders for a business state, appends
 * later pages, and calls the order service's SendReceiveOrderSmsCode, CancelOrder, ShipRemind and
 * ReceiveOrder paths for single orders. The loaded orders live in one list that every callback
 * shares and that is passed to the view. pageIndex and dataCount hold the page number and total
 * count from the last successful response. showMessage replaces the list and showNotice extends
 * it, and action results come back through view callbacks that carry the affected order.
 */
package app.presenter;

import app.base.BasePresenter;
import app.base.OrderListContract;
import app.model.DataModel;
import app.net.ApiResponse;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.util.StringUtils;
import app.view.OrderListView;
import com.ralderio.buyer.constant.Enumerations;
import com.ralderio.buyer.entity.OrderAll;
import com.ralderio.buyer.json.OrderAllListCS;
import com.ralderio.buyer.json.OrderAllListSC;

import java.util.ArrayList;
import java.util.List;

public class OrderListPresenter extends BasePresenter<OrderListView> implements OrderListContract {

    private DataModel requestManager;
    /**
     * One list instance for the presenter's lifetime; each showOrderList and showOrderListPage
     * call passes this same reference, which later clear and addAll calls keep changing.
     */
    private List<OrderAll> orders = new ArrayList<>();

    /**
     * Page number echoed by the last successful response rather than counted locally; the
     * next-page request asks for pageIndex + 1.
     */
    private int pageIndex;
    /**
     * Total order count reported by the server, compared with orders.size() to decide whether more
     * pages remain.
     */
    private int dataCount;

    public OrderListPresenter(OrderListView view) {
        super(view);
    }

    @Override
    public void initModel() {
        requestManager = new DataModel();
    }

    @Override
    public void showMessage(String ordBizState) {
        view.showToast("搜索中");
        // Always requests page 1 for the given state; on success the list is cleared before the
        // new page is added, so earlier results are replaced.
        requestManager.request(new OrderAllListCS(1, ordBizState),
                new ResultHandler<OrderAllListSC>(view, OrderAllListSC.class) {
                    @Override
                    public void deliver(OrderAllListSC result) {
                        pageIndex = result.getPageIndex();
                        dataCount = result.getOrderPageData().getDataCount();
                        orders.clear();
                        orders.addAll(result.getOrderPageData().getDatas());
                        view.showEmpty();
                        view.showOrderRefresh();
                        view.showOrderList(orders);
                    }

                    @Override
                    public void showError(int code, String message) {
                        view.showEmpty();
                        view.showOrderLoadMore();
                    }
                });
    }

    @Override
    public void showNotice(String ordBizState) {
        // Requests the page after the last one received; before any successful load pageIndex is
        // 0, so this fetches page 1 and appends it.
        requestManager.request(new OrderAllListCS(pageIndex + 1, ordBizState),
                new ResultHandler<OrderAllListSC>(view, OrderAllListSC.class) {
                    @Override
                    public void deliver(OrderAllListSC result) {
                        pageIndex = result.getPageIndex();
                        dataCount = result.getOrderPageData().getDataCount();
                        orders.addAll(result.getOrderPageData().getDatas());
                        view.showEmpty();
                        // The second argument means more pages exist: 40 orders held with
                        // dataCount 45 gives true, and 45 of 45 gives false.
                        view.showOrderListPage(orders, orders.size() < dataCount);
                    }

                    @Override
                    public void showError(int code, String message) {
                        view.showEmpty();
                        view.showOrderLoadMore();
                    }
                });
    }

    @Override
    public void refreshOrders() {
        if (orders != null) {
            // The request carries no parameters; success only calls showOrderListEnd.
            requestManager.request(new SimpleRequest.DataBuilder("AndroidBuyerOrderService/SendReceiveOrderSmsCode").build(),
                    new ResultHandler<ApiResponse>(view, ApiResponse.class) {
                        @Override
                        public void deliver(ApiResponse result) {
                            view.showOrderListEnd();
                        }

                        @Override
                        public void showError(int code, String message) {
                            view.showMessage(message);
                        }
                    });
        }
    }

    @Override
    public void showOrder(final OrderAll order) {
        if (order != null) {
            view.showToast("处理中");
            // CancelOrder is keyed by the order's OrdID_g, and the same order object is handed
            // back to the view on success.
            requestManager.request(new SimpleRequest.DataBuilder("AndroidBuyerOrderService/CancelOrder")
                            .putString("OrdID_g", order.getOrdID_g())
                            .build(),
                    new ResultHandler<ApiResponse>(view, ApiResponse.class) {
                        @Override
                        public void deliver(ApiResponse result) {
                            view.showOrderPaid(order);
                        }

                        @Override
                        public void showError(int code, String message) {
                            view.showMessage(message);
                        }
                    });
        }
    }

    @Override
    public void updateOrder(final OrderAll order) {
        if (order != null) {
            requestManager.request(new SimpleRequest.DataBuilder("AndroidBuyerOrderService/ShipRemind")
                            .putString("OrdID_g", order.getOrdID_g())
                            .build(),
                    new ResultHandler<ApiResponse>(view, ApiResponse.class) {
                        @Override
                        public void deliver(ApiResponse result) {
                            view.showOrderShipped(order);
                        }

                        @Override
                        public void showError(int code, String message) {
                            view.showMessage(message);
                        }
                    });
        }
    }

    @Override
    public void showOrderWithReason(final OrderAll order, String smsCode) {
        if (order != null) {
            // Sends the order id with the SMS validation code; on failure the view gets the error
            // message and then showOrderReceived(null).
            requestManager.request(new SimpleRequest.DataBuilder("AndroidBuyerOrderService/ReceiveOrder")
                            .putString("OrdID_g", order.getOrdID_g())
                            .putString("SmsValidateCode", smsCode)
                            .build(),
                    new ResultHandler<ApiResponse>(view, ApiResponse.class) {
                        @Override
                        public void deliver(ApiResponse result) {
                            view.showOrderReceived(order);
                        }

                        @Override
                        public void showError(int code, String message) {
                            view.showMessage(message);
                            view.showOrderReceived(null);
                        }
                    });
        }
    }

    @Override
    public void showHint(String orderId) {
        // Marks a locally held order as evaluated and successful without any request; a null or
        // empty id does nothing.
        if (orders != null && !StringUtils.isEmpty(orderId)) {
            // Linear scan: only the first order whose OrdID_g equals orderId is updated and
            // reported before the method returns, so an unknown id changes nothing.
            for (OrderAll order : orders) {
                if (order.getOrdID_g().equals(orderId)) {
                    order.setOrdStage(Enumerations.OrderStage.HAS_EVALUATE.getData());
                    order.setOrdBizState(Enumerations.OrdBizState.SUCCESS.getData());
                    order.setOrdBizStateName("交易完成");
                    view.showOrderCommented(order);
                    return;
                }
            }
        }
    }
}
