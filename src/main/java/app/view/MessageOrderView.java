/*
 * Callbacks for order messages: list data for first load and refresh, and separate general and
 * load errors.
 */
package app.view;

import com.ralderio.buyer.json.MessageOrderListSC;

public interface MessageOrderView extends BaseView {

    void showMessageOrders(MessageOrderListSC data);

    void showMessageOrdersRefresh(MessageOrderListSC data);

    void showMessageOrderError(int code, String message);

    void showMessageOrderLoadError(int code, String message);
}
