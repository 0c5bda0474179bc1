/*
 * Submits one message-board entry for an exchange item and tells a StatusView whether it was
 * saved. The request goes through the DataModel created in initModel, which must run before
 * showShareDialog.
 */
package app.presenter;

import app.base.BasePresenter;
import app.base.ShareContract;
import app.model.DataModel;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.view.StatusView;

public class MessageBoardPresenter extends BasePresenter<StatusView> implements ShareContract {

    public MessageBoardPresenter(StatusView view) {
        super(view);
    }

    public static final String SAVE_MESSAGE_PATH = "AndroidBuyerExchangeMessageBoardService/SaveMessageBoard";

    /**
     * Package-private rather than private, so other classes in app.presenter can reach it. It is
     * assigned only in initModel.
     */
    DataModel httpClient;

    @Override
    public void initModel() {
        httpClient = new DataModel();
    }

    /**
     * The examId argument is sent under ExchID and the other arguments under their own names. The
     * reply body is parsed as a plain Object and ignored, so success only triggers
     * onSubmitSuccess, while failure passes the code and message to onSubmitFailed.
     */
    @Override
    public void showShareDialog(int examId, String contactTel, String contactName, String messageContent, int ExchTypeID) {
        RequestBuilder builder = new SimpleRequest.DataBuilder(SAVE_MESSAGE_PATH)
                .putInt("ExchID", examId)
                .putString("ContactTel", contactTel)
                .putString("ContactName", contactName)
                .putString("MessageContent", messageContent)
                .putInt("ExchTypeID", ExchTypeID)
                .build();

        httpClient.execute(builder, new ResultHandler<Object>(view, Object.class) {
            @Override
            public void deliver(Object collection) {
                MessageBoardPresenter.this.view.onSubmitSuccess();
            }

            @Override
            public void showError(int code, String errorMessage) {
                MessageBoardPresenter.this.view.onSubmitFailed(code, errorMessage);
            }
        });
    }
}
