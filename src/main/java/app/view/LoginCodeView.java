/*
 * Callbacks for code login: code data, a successful login, and showing or hiding the verify code.
 */
package app.view;

import com.ralderio.buyer.entity.LoginCodeData;
import com.ralderio.buyer.entity.LoginData;

public interface LoginCodeView extends BaseView {

    void showLoginCode(LoginCodeData data);

    void onLoginSuccess(LoginData data);

    void showVerifyCode();

    void hideVerifyCode();
}
