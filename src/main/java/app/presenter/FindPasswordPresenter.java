/*
 * Drives a three-step password recovery against the server: request an SMS code for a phone
 * number, verify that code, then submit a new password with the same phone and code. Each step
 * builds a SimpleRequest naming one service action and sends it through the DataModel created in
 * initModel. Success of each step maps to a different view state, and every failure shows the
 * server's message. The steps don't check each other, so the calling screen decides the order.
 */
package app.presenter;

import app.base.BasePresenter;
import app.base.TextContract;
import app.model.DataModel;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.view.ActionStateView;

public class FindPasswordPresenter extends BasePresenter<ActionStateView> implements TextContract {
    private static final String SMS_CODE_ACTION = "AndoridBuyerFindPasswordService/GetSmsValidateCode";
    private static final String VERIFY_ACTION = "AndoridBuyerFindPasswordService/FindPasswordVerify";
    private static final String SET_PASSWORD_ACTION = "AndoridBuyerFindPasswordService/SetNewPassword";
    /**
     * Assigned only in initModel, so any of the three requests issued before initModel would
     * dereference null.
     */
    private DataModel model;
    public FindPasswordPresenter(ActionStateView view) {
        super(view);
    }

    @Override
    public void initModel() {
        model = new DataModel();//通过new创建一个model
    }


    @Override
    public void showText(String PhoneNumber) {
        // The result type is Object because success carries no payload the code reads; only the
        // fact of success reaches the view, through showLoadingFailed.
        RequestBuilder requestBuilder = new SimpleRequest.DataBuilder(SMS_CODE_ACTION).putString("PhoneNumber", PhoneNumber).build();
        model.request(requestBuilder, new ResultHandler<Object>(view, Object.class) {
            @Override
            public void deliver(Object object) {
                view.showLoadingFailed();
            }

            @Override
            public void showError(int errorCode, String errorMessage) {
                view.showMessage(errorMessage);
            }
        });
    }

    @Override
    public void showTwoText(String PhoneNumber, String SMSVCode) {
        // The SMS code is sent under the key SmsValidateCode here but under SMSVCode in the
        // set-password step; keep each key as written when editing either request.
        RequestBuilder requestBuilder = new SimpleRequest.DataBuilder(VERIFY_ACTION).putString("PhoneNumber", PhoneNumber).putString("SmsValidateCode", SMSVCode).build();
        model.request(requestBuilder, new ResultHandler<Object>(view, Object.class) {
            @Override
            public void deliver(Object object) {
                view.showNoData();
            }

            @Override
            public void showError(int errorCode, String errorMessage) {
                view.showMessage(errorMessage);
            }
        });
    }

    @Override
    public void showThreeText(String PhoneNumber, String SMSVCode, String Password) {
        // The final step resends both the phone number and the SMS code alongside the new
        // password, so the caller must still hold the values used in the first two steps.
        RequestBuilder requestBuilder = new SimpleRequest.DataBuilder(SET_PASSWORD_ACTION).putString("PhoneNumber", PhoneNumber).putString("SMSVCode", SMSVCode).putString("Password", Password).build();
        model.request(requestBuilder, new ResultHandler<Object>(view, Object.class) {
            @Override
            public void deliver(Object object) {
                view.showActionDone();
            }

            @Override
            public void showError(int errorCode, String errorMessage) {
                view.showMessage(errorMessage);
            }
        });
    }
}
