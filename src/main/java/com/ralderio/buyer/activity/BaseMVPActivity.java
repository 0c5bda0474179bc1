/*
 * Base for screens that use a presenter. It maps BaseView callbacks onto the inherited loading
 * overlay, toasts and network-error view. onInit calls the subclass's initPresenter, so subclasses
 * call super.onInit before touching their presenter. showDialog starts LoginActivity only when no
 * login is pending. The returned LoginData gets the pending action attached and goes to onLogin,
 * while other request codes go to onActivityResultData.
 */
package com.ralderio.buyer.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.ralderio.buyer.entity.LoginData;

import app.order.BaseProductFragment;
import app.util.ToastUtils;
import app.view.BaseView;

import frame.BasesActivity;

public abstract class BaseMVPActivity extends BasesActivity implements BaseView {

    /**
     * Text given to showDialog; it is copied into the LoginData returned by the login screen.
     */
    protected String pendingAction;
    /**
     * Blocks a second login screen while one is open; onLogin and onRestart reset it.
     */
    private boolean loginPending = false;
    /**
     * Whether back may hide the loading overlay; each onLoadState call sets it.
     */
    boolean backCancelable = true;
    boolean forceHide = false;
    public static final int REQUEST_LOGIN = 1001;
    /**
     * Extras key under which the login screen's LoginData parcel is read.
     */
    public static final String LOGIN_DATA_KEY = "j8";

    public abstract void initPresenter();

    @Override
    public boolean isLoading() {
        return loadingView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onInit() {

        initPresenter();
    }

    @Override
    public void onLoadState(boolean cancelable, String msg) {
        backCancelable = cancelable;
        loadingView.setVisibility(View.VISIBLE);
        loadingMsg.setText(msg);

    }

    public void showLoading(String msg) {
        onLoadState(true, msg);
    }

    @Override
    public void showErrorCode(int errorCode) {
        // TextView.setText(int) treats the code as a string resource id, so it must name an
        // existing string.
        loadingMsg.setText(errorCode);
    }

    @Override
    public void showToast(String msg) {
        // Shows the loading overlay with the text, not a transient toast, and back can hide it.
        onLoadState(true, msg);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void setRefreshing(boolean refresh) {
        if (refresh) {
            // A refresh shows the overlay with no message.
            onLoadState(refresh, null);
        } else {
            hideLoading();
        }
    }

    @Override
    public void showEmpty() {
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPageState(int emptyType) {
        ToastUtils.showToastResId(activity, emptyType);
    }

    @Override
    public void showMessage(final String msg) {

        ToastUtils.showToast(activity, msg);
    }

    @Override
    public void onRetry() {
        activity.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the overlay is visible, back is consumed. It hides the overlay when cancelable
            // and otherwise does nothing; the screen stays open either way.
            if (this != null && loadingView.getVisibility() == View.VISIBLE) {
                if (backCancelable) {
                    showEmpty();
                }
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_LOGIN:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        LoginData result = data.getExtras().getParcelable(LOGIN_DATA_KEY);
                        if (result != null) {
                            // The name does not travel in the parcel: the command this screen
                            // waits to send again is its own pending action.
                            result.setErrorCommandName(pendingAction);
                            onLogin(result);
                        }
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    // Only RESULT_CANCELED reaches the cancel hook; other result codes are
                    // ignored.
                    onLoginCancelled();
                }
                break;

            default:
                // Any request code other than login goes to the subclass hook.
                onActivityResultData(requestCode, resultCode, data);
                break;
        }
    }

    protected void onLoginCancelled() {

    }

    @Override
    public void showDialog(String msg) {
        if (!loginPending) {
            loginPending = true;
            Intent loginIntent = new Intent(activity, LoginActivity.class);
            pendingAction = msg;
            startActivityForResult(loginIntent, REQUEST_LOGIN);
        }
    }

    @Override
    protected void onRestart() {

        super.onRestart();
        // Coming back to the screen clears both pending flags, this one and the shared one in
        // BaseProductFragment. A later showDialog can then open the login screen again even when
        // no result arrived.
        loginPending = false;
        BaseProductFragment.loginPending = false;
    }

    @Override
    public void onLogin(LoginData loginData) {
        // Clears the same two flags as onRestart.
        BaseProductFragment.loginPending = false;
        loginPending = false;
        showMessage("登录成功");
    }

    @Override
    public void showCodeMessage(int status, String msg) {

    }

    @Override
    public void onFinish() {
        // Shows the content frame and hides the network-error view.
        contentFrame.setVisibility(View.VISIBLE);
        networkErrorView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResultData(int requestCode, int resultCode, Intent data) {

    }

}
