/*
 * Sends a password change request for the signed-in user and reports the outcome to a
 * MessageStatusView2. showPair shows a toast, builds a request carrying both passwords and hands
 * it to the DataModel created in initModel, so initModel must run before showPair.
 */
package app.presenter;

import app.base.BasePresenter;
import app.base.PairContract;
import app.model.DataModel;
import app.net.ApiResponse;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.view.MessageStatusView2;

public class ChangePasswordPresenter extends BasePresenter<MessageStatusView2> implements PairContract {

    public ChangePasswordPresenter(MessageStatusView2 view) {
        super(view);
    }


    /**
     * Assigned only in initModel and null until then.
     */
    private DataModel httpClient;


    @Override
    public void initModel() {
        httpClient = new DataModel();
    }


    @Override
    public void showPair(String oldPassword, String newPassword) {
        view.showToast("处理中");
        RequestBuilder builder = new SimpleRequest.DataBuilder("AndroidBuyerChangePasswordService/ChangePassword")
                .putString("OldPassword",oldPassword)
                .putString("NewPassword",newPassword)
                .build();

        // Both outcomes call showEmpty before their own callback. The success path then calls
        // showNoData, and the failure path forwards the server code and message to
        // showMessageError.
        httpClient.execute(builder, new ResultHandler<ApiResponse>(view, ApiResponse.class) {
            @Override
            public void deliver(ApiResponse collection) {
                view.showEmpty();
                view.showNoData();
            }

            @Override
            public void showError(int code, String errorMessage) {
                view.showEmpty();
                view.showMessageError(code, errorMessage);
            }
        });

    }
}
