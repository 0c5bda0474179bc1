/*
 * Callbacks for a view that reports a message error or empty data.
 */
package app.view;

public interface MessageStatusView2 extends BaseView {

    void showMessageError(int code, String message);

    void showNoData();
}
