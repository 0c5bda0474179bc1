/*
 * Callbacks for supply leave messages: list data for first load and refresh, and separate general
 * and load error methods.
 */
package app.view;

import com.ralderio.buyer.json.MessageSupplyLeaveListSC;

public interface MessageSupplyLeaveView extends BaseView {

    void showSupplyLeaveMessages(MessageSupplyLeaveListSC data);

    void showSupplyLeaveRefresh(MessageSupplyLeaveListSC data);

    void showSupplyLeaveError(int code, String message);

    void showSupplyLeaveLoadError(int code, String message);
}
