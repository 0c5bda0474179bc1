/*
 * Callbacks for system messages: list data for first load and refresh, and separate general and
 * load error methods.
 */
package app.view;

import com.ralderio.buyer.json.MessageSystemListSC;

public interface MessageSystemView extends BaseView {

    void showSystemMessages(MessageSystemListSC data);

    void showSystemMessagesRefresh(MessageSystemListSC data);

    void showSystemMessageError(int code, String message);

    void showSystemMessageLoadError(int code, String message);

}
