/*
 * Handles password login and the validate code the server may require alongside it.
 * showSearchResult checks the inputs and posts the login. On error code 103 it switches into
 * code-required mode, reveals the code field and fetches a fresh code through clearSearch. The
 * validateCodeRequired flag is written by the callbacks of both requests: once set, every later
 * login failure fetches a new code, and only a successful login clears it.
 */
package app.presenter;

import android.text.TextUtils;

import com.ralderio.buyer.entity.LoginCodeData;
import com.ralderio.buyer.entity.LoginData;

import app.base.BasePresenter;
import app.base.SearchResultContract;
import app.model.DataModel;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.view.LoginCodeView;

/**
 * 两个功能，一个是发送登录请求，另一个是获取验证码。
 */

public class LoginPresenter extends BasePresenter<LoginCodeView> implements SearchResultContract {
    /**
     * The login error code that this class handles as a request for a validate code.
     */
    private static final int VALIDATE_CODE_REQUIRED_CODE = 103;
    private DataModel model;
    /**
     * False until the server demands a code or a code has been fetched; it decides whether a
     * failed login refreshes the code.
     */
    private boolean validateCodeRequired = false;

    public LoginPresenter(LoginCodeView view) {
        super(view);
    }

    @Override
    public void initModel() {
        model = new DataModel();//通过new创建一个model
    }


    @Override
    public void showSearchResult(String LoginName, String Password, String ValidateCode) {
        // The phone number is checked before the password, so only the first missing field is
        // reported. ValidateCode is not checked and is sent as given, even when no code was ever
        // requested.
        if (TextUtils.isEmpty(LoginName)) {
            view.showMessage("手机号不能为空");
        } else {
            if (TextUtils.isEmpty(Password)) {
                view.showMessage("密码不能为空");
            } else {
                    view.showToast("登录中，请稍后！");
                    RequestBuilder requestBuilder = new SimpleRequest.DataBuilder("AndoridBuyerLoginService/Login").putString("LoginName", LoginName).putString("Password", Password).putString("ValidateCode", ValidateCode).build();
                    model.request(requestBuilder, new ResultHandler<LoginData>(view, LoginData.class) {
                        @Override
                        public void deliver(LoginData loginData) {
                            view.onLoginSuccess(loginData);
                            view.hideVerifyCode();
                            validateCodeRequired = false;
                        }

                        @Override
                        public void showError(int errorCode, String errorMessage) {
                            // Example: a first attempt fails with 103, so the flag becomes true
                            // and a code is fetched. A second attempt fails with a wrong password,
                            // and because the flag is true a new code is fetched again. A third
                            // attempt succeeds, which hides the field and resets the flag.
                            switch (errorCode){
                                case VALIDATE_CODE_REQUIRED_CODE:
                                    validateCodeRequired = true;
                                    view.showVerifyCode();
                                    clearSearch();//获取验证码，相当于刷新验证码
                                    view.showMessage(errorMessage);
                                    break;
                                default:
                                    if (validateCodeRequired) {//如果是第一次就是false，假如第一次收到了需要验证码，就是true了，就刷新验证码
                                        clearSearch();//获取验证码，相当于刷新验证码，只要错了就刷新验证码
                                    }
                                    view.showMessage(errorMessage);
                                    break;
                            }
                        }
                    });

                }
        }
    }

    @Override
    public void clearSearch() {
        view.showToast("正在获取验证码，请稍后！");
        RequestBuilder requestBuilder = new SimpleRequest.DataBuilder("AndoridBuyerLoginService/GetLoginValidateCode").build();
        model.request(requestBuilder, new ResultHandler<LoginCodeData>(view, LoginCodeData.class) {
            @Override
            public void deliver(LoginCodeData loginCodeData) {
                view.showLoginCode(loginCodeData);
                // Fetching a code sets the flag too, so once a code is shown, later login failures
                // refresh it even without a 103.
                validateCodeRequired = true;
            }

            @Override
            public void showError(int errorCode, String errorMessage) {
                view.showMessage(errorMessage);
            }
        });
    }

}
