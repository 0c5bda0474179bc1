/*
 * Callbacks for a view that reports a message status error or empty data.
 */
package app.view;

public interface MessageStatusView extends BaseView {

    void showMessageStatusError(int code, String message);

    void showNoData();
}
