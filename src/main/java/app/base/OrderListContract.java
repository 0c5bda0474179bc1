/*
 * Declares callbacks that show or update an OrderAll, optionally with a reason, refresh the order
 * list, and show message, notice or hint strings.
 */
package app.base;

import com.ralderio.buyer.entity.OrderAll;

public interface OrderListContract {
    void showOrder(OrderAll order);

    void showOrderWithReason(OrderAll order, String reason);

    void showMessage(String message);

    void refreshOrders();

    void updateOrder(OrderAll order);

    void showNotice(String notice);

    void showHint(String hint);
}
