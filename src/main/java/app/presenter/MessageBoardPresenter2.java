/*
 * Fetches the unread message counts for the message boards and passes them to the view, or shows
 * the server message on failure.
 */
package app.presenter;

import com.ralderio.buyer.json.MessageNotReadCountSC;

import app.base.BasePresenter;
import app.base.RetryContract;
import app.model.DataModel;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.view.MessageNotReadView;

public class MessageBoardPresenter2 extends BasePresenter<MessageNotReadView> implements RetryContract {
    /**
     * Null until initModel runs, so onRetry called before initModel would throw.
     */
    private DataModel model;

    public MessageBoardPresenter2(MessageNotReadView view) {
        super(view);
    }

    @Override
    public void onRetry() {
        // No parameters are sent and nothing is cached, so each call to onRetry simply refetches
        // the current counts.
        RequestBuilder requestBuilder = new SimpleRequest.DataBuilder("AndroidBuyerExchangeMessageBoardQueryService/GetMessageCountList").build();
        model.request(requestBuilder, new ResultHandler<MessageNotReadCountSC>(view, MessageNotReadCountSC.class) {
            @Override
            public void deliver(MessageNotReadCountSC messageNotReadCountSC) {
                view.showNotReadCount(messageNotReadCountSC);
            }

            @Override
            public void showError(int errorCode, String errorMessage) {
                view.showMessage(errorMessage);
            }
        });
    }

    @Override
    public void initModel() {
        model = new DataModel();//通过new创建一个model
    }
}
