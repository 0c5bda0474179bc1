/*
 * Abstract base that implements every BaseView and navigation callback as an empty body, so a
 * subclass overrides only the ones it needs. The constructor calls the abstract init, so each
 * subclass's setup runs while the object is being constructed. The getters return null and
 * isLoading returns false, so any caller using these defaults must handle null results and a
 * never-loading state.
 */
package app.view;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Parcelable;

import com.ralderio.buyer.entity.LoginData;

import frame.BasesActivity;

import java.io.Serializable;

public abstract class BaseActivityView implements BaseView {

    public BaseActivityView() {
        // init runs here, before the subclass's own field initializers and constructor body, so an
        // init override must not depend on fields the subclass sets itself.
        init();
    }

    @Override
    public boolean isLoading() {
        // Always reports not loading unless overridden, because nothing in this class tracks load
        // state.
        return false;
    }

    @Override
    public void onLoadState(boolean loading, String message) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showErrorCode(int code) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setRefreshing(boolean isRefreshing) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void setPageState(int pageState) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void showDialog(String message) {

    }

    @Override
    public void onLogin(LoginData data) {

    }

    @Override
    public void onActivityResultData(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Subclass setup hook, run from the constructor once for each instance.
     */
    public abstract void init();

    @Override
    public void showCodeMessage(int code, String message) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void startActivity2(Class<? extends Activity> cls) {

    }

    @Override
    public void startActivityWithBundle(Class<? extends Activity> cls, Bundle bundle) {

    }

    @Override
    public void startActivityWithParcel(Class<? extends Activity> cls, Parcelable parcelable) {

    }

    @Override
    public void startActivityWithSerializable(Class<? extends Activity> cls, Serializable serializable) {

    }

    @Override
    public void startActivityWithObject(Class<? extends Activity> cls, Object obj) {

    }

    @Override
    public void startActivityForResult2(Intent intent, int requestCode) {

    }

    @Override
    public Bundle getBundle() {
        // Returns null rather than an empty Bundle, so callers must check before reading from it.
        return null;
    }

    @Override
    public Parcelable getParcelable2() {
        return null;
    }

    @Override
    public Serializable getSerializable() {
        return null;
    }

    @Override
    public Object getObject() {
        return null;
    }

    @Override
    public void stopService(Class<? extends Service> cls) {

    }

    @Override
    public void bindService2(Class<? extends Service> cls, ServiceConnection conn) {

    }

    @Override
    public void startService2(Class<? extends Service> cls) {

    }

    @Override
    public BasesActivity getActivity() {
        // No activity is held here, so this returns null unless a subclass overrides it.
        return null;
    }
}
