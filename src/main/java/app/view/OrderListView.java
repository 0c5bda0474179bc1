/*
 * Callbacks for an order list: full lists, pages with a hasMore flag, single items, per-status
 * updates, action results, and end, empty, load-more and refresh states.
 */
package app.view;

import com.ralderio.buyer.entity.OrderAll;

import java.util.List;

public interface OrderListView extends BaseView {

    void showOrderList(List<OrderAll> list);

    void showOrderListPage(List<OrderAll> list, boolean hasMore);

    void showOrderItem(OrderAll item);

    void showOrderActionResult(String action, String message);

    void showOrderListEnd();

    void showOrderListEmpty();

    void showOrderLoadMore();

    void showOrderRefresh();

    void showOrderCancelled(OrderAll item);

    void showOrderPaid(OrderAll item);

    void showOrderShipped(OrderAll item);

    void showOrderReceived(OrderAll item);

    void showOrderCommented(OrderAll item);
}
