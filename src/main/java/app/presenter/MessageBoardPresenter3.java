/*
 * Pages through leave-word messages and confirms them. Both page loads call the same list path
 * with a fixed page size of 15 through the DataModel built in initModel. loadFirstPage always asks
 * for page 1 and reports to showSupplyLeaveMessages or showSupplyLeaveError. loadPage asks for the
 * given page and reports to the refresh and load-error view methods instead. confirmMessage posts
 * to a separate path, and its own overrides pass nothing back to the view.
 */
package app.presenter;

import app.base.BasePresenter;
import app.base.MessageBoardContract;
import app.model.DataModel;
import app.net.ApiResponse;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.view.MessageSupplyLeaveView;

import com.ralderio.buyer.json.MessageSupplyLeaveListSC;

public class MessageBoardPresenter3 extends BasePresenter<MessageSupplyLeaveView> implements MessageBoardContract {
    /**
     * Public, and shared by both page loaders.
     */
    public static final String LEAVEWORD_LIST_PATH = "AndroidBuyerExchangeMessageBoardQueryService/GetLeavewordListPage";
    private DataModel model;

    public MessageBoardPresenter3(MessageSupplyLeaveView view) {
        super(view);
    }

    @Override
    public void initModel() {
        model = new DataModel();
    }

    @Override
    public void loadFirstPage() {
        // Always requests page 1 with size 15; loadPage(1) sends the same request but reports to
        // the refresh callbacks instead.
        RequestBuilder builder = new SimpleRequest.DataBuilder(LEAVEWORD_LIST_PATH)
                .putInt("PageIndex", 1)
                .putInt("PageSize", 15)
                .build();
        model.request(builder, new ResultHandler<MessageSupplyLeaveListSC>(view, MessageSupplyLeaveListSC.class) {
            @Override
            public void deliver(MessageSupplyLeaveListSC data) {
                view.showSupplyLeaveMessages(data);
            }

            @Override
            public void showError(int status, String msg) {
                view.showSupplyLeaveError(status, msg);
            }
        });
    }

    @Override
    public void loadPage(int pageIndex) {
        // No lower bound is checked on pageIndex; the value is sent as given, with the same page
        // size of 15.
        RequestBuilder builder = new SimpleRequest.DataBuilder(LEAVEWORD_LIST_PATH)
                .putInt("PageIndex", pageIndex)
                .putInt("PageSize", 15)
                .build();
        model.request(builder, new ResultHandler<MessageSupplyLeaveListSC>(view, MessageSupplyLeaveListSC.class) {
            @Override
            public void deliver(MessageSupplyLeaveListSC data) {
                view.showSupplyLeaveRefresh(data);
            }

            @Override
            public void showError(int status, String msg) {
                view.showSupplyLeaveLoadError(status, msg);
            }
        });
    }

    @Override
    public void confirmMessage() {
        // No parameters are sent, and both overrides below are empty, so neither success nor
        // failure reaches a view method from them.
        RequestBuilder builder = new SimpleRequest.DataBuilder("AndroidBuyerExchangeMessageBoardService/ConfirmLeavewordMessage")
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
