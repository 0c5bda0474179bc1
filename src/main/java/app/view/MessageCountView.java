/*
 * Callbacks for a view showing unread message counts and order type counts, plus a login callback
 * of its own.
 */
package app.view;

import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.json.MessageNotReadCountSC;
import com.ralderio.buyer.json.OrderTypeCountSC;

public interface MessageCountView extends BaseView {

    void showUnreadCount(MessageNotReadCountSC data);

    void showOrderTypeCount(OrderTypeCountSC data);

    void onMessageLogin(LoginData loginData);
}
