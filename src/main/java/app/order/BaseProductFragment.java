/*
 * Serves as the base for fragments hosted by a BaseMVPActivity: most view callbacks go to that
 * activity when the fragment is attached, and the rest are empty or return null. The view is built
 * in onCreateView by calling the subclass hooks initLayout and then initViews, and it is kept in
 * rootView for later shows. A loaded flag records which callback ran last. A static loginPending
 * flag, shared by all instances, allows only one login screen at a time until a login result or
 * onLogin clears it.
 */
package app.order;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zds.frame.app.FrameFragment;
import com.ralderio.buyer.activity.BaseMVPActivity;
import com.ralderio.buyer.activity.LoginActivity;
import com.ralderio.buyer.entity.LoginData;

import app.view.BaseView;
import frame.BasesActivity;

import java.io.Serializable;
import java.lang.reflect.Field;

public abstract class BaseProductFragment extends FrameFragment implements BaseView {

    /**
     * Set true by showErrorCode, hideLoading and setRefreshing, and set false by showEmpty;
     * isLoading returns it unchanged.
     */
    public boolean loaded = false;

    @Override
    public boolean isLoading() {
        return loaded;
    }

    @Override
    public void showErrorCode(int errorCode) {
        loaded = true;
    }

    @Override
    public BasesActivity getBaseActivity() {
        // Casts the host to BaseMVPActivity, so a host of any other type throws
        // ClassCastException. While detached, getActivity is null and so is the result, which is
        // why the forwarding methods below test it first.
        return (BaseMVPActivity) getActivity();
    }

    @Override
    public void onLoadState(boolean isLoad, String msg) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void hideLoading() {
        if (getBaseActivity() != null) {
            ((BaseMVPActivity) getActivity()).hideLoading();
        }
        loaded = true;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        loaded = true;
        if (getBaseActivity() != null) {
            ((BaseMVPActivity) getActivity()).setRefreshing(refreshing);
        }
    }

    @Override
    public void showEmpty() {
        loaded = false;
        if (getBaseActivity() != null) {
            ((BaseMVPActivity) getActivity()).showEmpty();
        }
    }

    /**
     * Like its neighbours, this call is skipped when the fragment is detached.
     */
    @Override
    public void setPageState(int pageState) {
        if (getBaseActivity() != null) {
            ((BaseMVPActivity) getActivity()).setPageState(pageState);
        }
    }

    @Override
    public void showMessage(String msg) {
        if (getBaseActivity() != null)
            ((BaseMVPActivity) getActivity()).showMessage(msg);
    }

    @Override
    public void onRetry() {

    }

    /**
     * Static, so it is shared by every instance; while it is true no further login screen is
     * started from any fragment, until onLogin or the login screen's result clears it.
     */
    public static boolean loginPending = false;
    protected String userToken;

    @Override
    public void showDialog(String userToken) {
        // The token is stored even when a login screen is already pending and no new one is
        // started.
        this.userToken = userToken;
        if (!loginPending) {
            loginPending = true;
            // Started from the fragment itself, so the result returns to this fragment's
            // onActivityResult with REQUEST_LOGIN.
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_LOGIN);
        }
    }

    @Override
    public void onLogin(LoginData loginData) {
        loginPending = false;
    }

    protected static final int REQUEST_LOGIN = 1001;
    protected static final int REQUEST_COMMENT = 1002;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onActivityResultData(requestCode, resultCode, data);
    }

    /**
     * Clears loginPending for any result of the login request, whatever its resultCode, including
     * a cancel. Subclasses that override this keep that only if they call super.
     */
    @Override
    public void onActivityResultData(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_LOGIN) {
            loginPending = false;
        }
    }

    protected View rootView;

    public abstract void initLayout();

    public abstract void initViews();

    public abstract void initData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so initData cannot reach any views. It runs once per fragment
        // instance, not once per view.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initLayout must call setLayoutId or setLayoutView. Inflation happens only when no view
        // is cached and layoutId is above 0, so with the default 0 and no view set, nothing is
        // inflated.
        initLayout();
        if (rootView == null) {
            if (layoutId > 0)
                rootView = inflater.inflate(layoutId, container, false);
        }
        // Runs on every onCreateView, also for a cached rootView, so subclasses look up their
        // views and set listeners again each time.
        initViews();
        if (rootView == null) {
            throw new RuntimeException("请在initView中调用setLayoutId或setLayoutView");
        }
        // A cached view shown before still sits in the wrapper the last show put round it.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * Stays 0 until setLayoutId is called; only values above 0 are inflated.
     */
    private int layoutId;

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setLayoutView(View rootView) {
        this.rootView = rootView;
    }


    @Override
    public void startActivity2(Class<? extends Activity> activity) {
        if (getBaseActivity() != null) {
            ((BaseMVPActivity) getActivity()).startActivity2(activity);
        }
    }

    @Override
    public void startActivityWithBundle(Class<? extends Activity> activity, Bundle bundle) {
        if (getBaseActivity() != null) {
            ((BaseMVPActivity) getActivity()).startActivityWithBundle(activity, bundle);
        }
    }

    @Override
    public void startActivityWithParcel(Class<? extends Activity> activity, Parcelable parcelable) {

    }

    @Override
    public void startActivityWithSerializable(Class<? extends Activity> activity, Serializable serializable) {

    }

    @Override
    public void startActivityWithObject(Class<? extends Activity> activity, Object o) {

    }

    @Override
    public void startActivityForResult2(Intent intent, int requestCode) {
        // Calls the fragment's own startActivityForResult, so the result reaches onActivityResult
        // here and then onActivityResultData.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public Bundle getBundle() {
        // This and the three getters below return null unless a subclass overrides them.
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
    public void stopService(Class<? extends Service> service) {

    }

    @Override
    public void bindService2(Class<? extends Service> service, ServiceConnection conn) {

    }

    @Override
    public void startService2(Class<? extends Service> service) {

    }

    @Override
    public void showCodeMessage(int code, String msg) {

    }

    @Override
    public void onFinish() {

    }

    private boolean isDetached = false;

    public boolean isFragmentDetached() {
        // True from onDetach until the next onAttach, and false before the first attach.
        return isDetached;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        isDetached = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isDetached = true;
        // clears Fragment's private field mChildFragmentManager by reflection
        try {
            // Looks up the support Fragment field by its name; a support library without child
            // fragments (r7) has no such field, and then there is nothing to clear.
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            // Needed because the field is private; without it, set would throw
            // IllegalAccessException.
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
            // An access failure is rethrown as an unchecked exception, while a missing field is
            // ignored.
            throw new RuntimeException(e);
        }
    }
}
