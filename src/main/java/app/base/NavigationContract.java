/*
 * Declares navigation helpers for Android. They stop, start or bind a service by class, and start
 * an activity by class, optionally with a Bundle, Parcelable, Serializable or Object payload. A
 * further method starts an activity from an Intent with a request code for a result. Getters
 * return each payload kind and a support-library FragmentActivity.
 */
package app.base;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Parcelable;

import android.support.v4.app.FragmentActivity;

import java.io.Serializable;

public interface NavigationContract {
    void stopService(Class<? extends Service> serviceClass);

    void startService2(Class<? extends Service> serviceClass);

    void bindService2(Class<? extends Service> serviceClass, ServiceConnection conn);

    void startActivity2(Class<? extends Activity> activityClass);

    void startActivityWithBundle(Class<? extends Activity> activityClass, Bundle bundle);

    void startActivityWithParcel(Class<? extends Activity> activityClass, Parcelable parcelable);

    void startActivityForResult2(Intent intent, int requestCode);

    void startActivityWithSerializable(Class<? extends Activity> activityClass, Serializable serializable);

    /**
     * Unlike the other payload starters, this one types its payload as Object, so the declaration
     * puts no bound on what may be passed.
     */
    void startActivityWithObject(Class<? extends Activity> activityClass, Object bundle);

    Bundle getBundle();

    Parcelable getParcelable2();

    Serializable getSerializable();

    Object getObject();

    FragmentActivity getActivity();
}
