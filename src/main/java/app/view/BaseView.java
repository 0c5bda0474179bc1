/*
 * Contract that every view in this package extends, adding loading, refresh, retry, message,
 * error, login, finish and activity-result callbacks to the navigation calls of
 * NavigationContract.
 */
package app.view;

import android.content.Intent;

import com.ralderio.buyer.entity.LoginData;

import app.base.NavigationContract;

public interface BaseView extends NavigationContract {

    void onLoadState(boolean isLoading, String hint);

    void onRetry();

    void showCodeMessage(int code, String message);

    void showToast(String message);

    void showErrorCode(int code);

    void showDialog(String message);

    void showMessage(String message);

    void onLogin(LoginData data);

    void onFinish();

    void onActivityResultData(int requestCode, int resultCode, Intent data);

    void setRefreshing(boolean refreshing);

    boolean isLoading();

    void hideLoading();

    void showEmpty();

    void setPageState(int pageState);



    /**
     * Separate one-method callback with the same signature as onLogin, for code that needs only
     * the login data.
     */
    interface LoginCallback {
        void onLogin(LoginData data);
    }
}
