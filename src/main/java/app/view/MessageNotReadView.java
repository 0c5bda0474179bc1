/*
 * Callback for a view that receives the not-read message count response.
 */
package app.view;

import com.ralderio.buyer.json.MessageNotReadCountSC;

public interface MessageNotReadView extends BaseView {

    void showNotReadCount(MessageNotReadCountSC data);
}
