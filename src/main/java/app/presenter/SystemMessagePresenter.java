/*
 * Pages through system messages and confirms them, mirroring MessageBoardPresenter3 against
 * different service paths. loadFirstPage and loadPage share SYSTEM_MESSAGE_PATH and a page size of
 * 15 but report to different view methods. First-page results go to showSystemMessages and
 * showSystemMessageError, and later pages go to the refresh and load-error methods. confirmMessage
 * posts to a separate path with no parameters.
 */
package app.presenter;

import app.base.BasePresenter;
import app.base.SystemMessageContract;
import app.model.DataModel;
import app.net.ApiResponse;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.view.MessageSystemView;

import com.ralderio.buyer.json.MessageSystemListSC;

public class SystemMessagePresenter extends BasePresenter<MessageSystemView> implements SystemMessageContract {
    public static final String SYSTEM_MESSAGE_PATH = "AndroidBuyerIMQueryService/GetSystemMessage";
    /**
     * Built by initModel during the BasePresenter constructor; every request below goes through
     * it.
     */
    private DataModel model;

    public SystemMessagePresenter(MessageSystemView view) {
        super(view);
    }

    @Override
    public void initModel() {
        model = new DataModel();
    }

    @Override
    public void loadFirstPage() {
        // Always requests page 1 with size 15; loadPage(1) sends an identical request but routes
        // to the refresh callbacks.
        RequestBuilder builder = new SimpleRequest.DataBuilder(SYSTEM_MESSAGE_PATH)
                .putInt("PageIndex", 1)
                .putInt("PageSize", 15)
                .build();
        model.request(builder, new ResultHandler<MessageSystemListSC>(view, MessageSystemListSC.class) {
            @Override
            public void deliver(MessageSystemListSC data) {
                view.showSystemMessages(data);
            }

            @Override
            public void showError(int status, String msg) {
                view.showSystemMessageError(status, msg);
            }
        });
    }

    @Override
    public void loadPage(int pageIndex) {
        // pageIndex is sent as given, with no range check.
        RequestBuilder builder = new SimpleRequest.DataBuilder(SYSTEM_MESSAGE_PATH)
                .putInt("PageIndex", pageIndex)
                .putInt("PageSize", 15)
                .build();
        model.request(builder, new ResultHandler<MessageSystemListSC>(view, MessageSystemListSC.class) {
            @Override
            public void deliver(MessageSystemListSC data) {
                view.showSystemMessagesRefresh(data);
            }

            @Override
            public void showError(int status, String msg) {
                view.showSystemMessageLoadError(status, msg);
            }
        });
    }

    @Override
    public void confirmMessage() {
        // Both overrides below are empty, so neither success nor failure of the confirmation
        // reaches the view from here.
        RequestBuilder builder = new SimpleRequest.DataBuilder("AndroidBuyerIMService/ConfirmSystemMessage")
                .build();
        model.request(builder, new ResultHandler<ApiResponse>(view, ApiResponse.class) {
            @Override
            public void deliver(ApiResponse data) {
            }

            @Override
            public void showError(int status, String msg) {
            }
        });
    }
}
