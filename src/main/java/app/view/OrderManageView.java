/*
 * Callbacks for managing one order: its detail, goods and logistic data, per-status updates,
 * action results, confirm and cancel successes, and errors. The status names repeat
 * OrderListView's but take OrderDetail instead of OrderAll, so a class implementing both gets
 * separate overloads, while the identical showOrderActionResult is shared.
 */
package app.view;

import com.ralderio.buyer.entity.LogisticDataData;
import com.ralderio.buyer.entity.OrderDetail;
import com.ralderio.buyer.entity.OrderGoodsSku;

import java.util.List;

public interface OrderManageView extends BaseView {

    void showOrderManageDetail(OrderDetail data);

    void showOrderManageGoods(List<OrderGoodsSku> data);

    void showOrderPaid(OrderDetail data);

    void showOrderCancelled(OrderDetail data);

    void showOrderShipped(OrderDetail data);

    void showOrderReceived(OrderDetail data);

    void showOrderRefunded(OrderDetail data);

    void showOrderShippedDetail(OrderDetail data);

    void showOrderActionResult(String action, String message);

    void showOrderManageError(int code, String message);

    void showConfirmSuccess();

    void showCancelSuccess();

    void showLogistic(LogisticDataData data);

    void showLoadingFailed();

    void showNoData();
}
