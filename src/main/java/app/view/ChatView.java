/*
 * Callbacks a chat view receives: the chat list and single pages, a sent message paired with its
 * send response, state changes with a loading flag, and errors.
 */
package app.view;

import com.ralderio.buyer.entity.MessageIM;
import com.ralderio.buyer.json.MessageChattingSC;
import com.ralderio.buyer.json.MessageSendSC;

public interface ChatView extends BaseView {

    void showChatList(MessageChattingSC sc);

    void showChatPage(MessageChattingSC.MessagePageData data);

    void showSentMessage(MessageIM messageIM, MessageSendSC data);

    void showChatMessage(int code, String message, MessageIM messageIM);

    void showChatState(String state, boolean isLoading);

    void showChatError(int code, String message);

    /**
     * Send failures arrive on their own channel, apart from showChatError, so the two can be
     * handled differently.
     */
    void showChatSendError(int code, String message);
}
