/*
 * Declares messaging callbacks that send content or a timed message to a seller id, and that show
 * a MessageIM or a notice.
 */
package app.base;

import com.ralderio.buyer.entity.MessageIM;

public interface IMContract {
    void sendMessage(int sellerId, int kind, String content, String sendNetStatus);

    void sendTimedMessage(int sellerId, String name, long sendTime);

    void showIMMessage(MessageIM message);

    void showNotice(String notice);
}
