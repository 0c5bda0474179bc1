/*
 * Backs the chat screen. It confirms a message as read, loads a page of stored chat history from
 * the local database, sends a message, and posts a timed one. Network calls go through the
 * DataModel set in initModel, using request objects from the json classes. The history page is
 * read from MessageChatDao on an AsyncTask, so the query runs off the main thread and the result
 * is delivered back on it. Callbacks pass the originating Id or MessageIM back so the view can
 * match each reply to its item.
 */
package app.presenter;

import android.os.AsyncTask;
import android.os.Build;

import com.ralderio.buyer.dao.MessageChatDao;
import com.ralderio.buyer.entity.MessageIM;
import com.ralderio.buyer.json.MessageChattingCS;
import com.ralderio.buyer.json.MessageChattingSC;
import com.ralderio.buyer.json.MessageIMSendCS;
import com.ralderio.buyer.json.MessageIMSureReadCS;
import com.ralderio.buyer.json.MessageSendSC;

import app.base.BasePresenter;
import app.base.IMContract;
import app.model.DataModel;
import app.net.ApiResponse;
import app.net.ResultHandler;
import app.view.ChatView;

public class MessageIMPresenter extends BasePresenter<ChatView> implements IMContract {
    private DataModel model;

    public MessageIMPresenter(ChatView view) {
        super(view);

    }

    @Override
    public void initModel() {
        model = new DataModel();
    }

    @Override
    public void showNotice(String Id) {
        model.request(new MessageIMSureReadCS(Id), new ResultHandler<ApiResponse>(view, ApiResponse.class) {
            @Override
            public void deliver(ApiResponse apiResponse) {
                // A delivered response is not enough: only response code 0 counts as read. Any
                // other code, like a transport error, reports false for this Id.
                if (apiResponse.getCode() == 0) {
                    view.showChatState(Id, true);
                } else {
                    view.showChatState(Id, false);
                }
            }

            @Override
            public void showError(int errorCode, String errorMessage) {
                view.showChatState(Id, false);
            }
        });
    }

    @Override
    public void sendMessage(int createPersonId, int pageIndex, String fromUid, String toUid) {
        // Copied into final locals for the anonymous task; fromUid and toUid are captured directly
        // as effectively final parameters.
        final int userId = createPersonId;
        final int pageNo = pageIndex;
        AsyncTask<Integer, Void, MessageChattingSC.MessagePageData> task = new AsyncTask<Integer, Void, MessageChattingSC.MessagePageData>() {
            @Override
            protected void onPreExecute() {
            }
            @Override
            protected MessageChattingSC.MessagePageData doInBackground(Integer... voids) {
                return loadPage(voids);
            }
            @Override
            protected void onPostExecute(MessageChattingSC.MessagePageData messagePageData) {
                publishPage(messagePageData);
            }

            // Runs on the background thread through doInBackground. The Integer varargs are empty
            // and unused; every input comes from the captured values.
            protected MessageChattingSC.MessagePageData loadPage(Integer... voids) {
                return MessageChatDao.loadMessagePage(pageNo, fromUid, toUid, userId);
            }

            protected void publishPage(MessageChattingSC.MessagePageData pageData) {
                // A null page or a page with a null data list is reported as failure with code -1,
                // a value that no network path in this class produces.
                if (pageData != null && pageData.getDatas() != null) {
                    view.showChatPage(pageData);
                } else {
                    view.showChatError(-1, "数据返回为null");
                }
            }
        };
        // executeOnExecutor exists from API 11. On those versions the thread pool lets several
        // page loads run in parallel instead of queuing on the default serial executor, and older
        // devices fall back to execute.
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{});
        } else {
            task.execute(new Integer[]{});
        }
    }

    @Override
    public void sendTimedMessage(int sendTimed, String messageStrings, long sendTime) {
        model.request(new MessageChattingCS(sendTimed, messageStrings, sendTime), new ResultHandler<MessageChattingSC>(view, MessageChattingSC.class) {
            @Override
            public void deliver(MessageChattingSC messageChattingSC) {
                view.showChatList(messageChattingSC);
            }
            @Override
            public void showError(int errorCode, String errorMessage) {
                view.showChatSendError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void showIMMessage(MessageIM messageIM) {
        // Only the receiver UID and the text are sent; the original MessageIM is passed back in
        // both callbacks so the view can update that entry.
        model.request(new MessageIMSendCS(messageIM.getReceiverIMUID(),messageIM.getMessage()), new ResultHandler<MessageSendSC>(view, MessageSendSC.class) {
            @Override
            public void deliver(MessageSendSC imMessage) {
                view.showSentMessage(messageIM,imMessage);
            }
            @Override
            public void showError(int errorCode, String errorMessage) {
                view.showChatMessage(errorCode, errorMessage,messageIM);
            }
        });


    }
}
