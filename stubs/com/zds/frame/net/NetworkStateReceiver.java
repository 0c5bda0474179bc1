// Stand-in for com.zds.frame.net.NetworkStateReceiver of the maker's private framework (no
// registry serves it): listens for connectivity changes while observers are registered and
// passes each change on to them.
package com.zds.frame.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkStateReceiver extends BroadcastReceiver {

    private static final List<NetworkStateObserver> observers = new CopyOnWriteArrayList<>();
    private static NetworkStateReceiver registered;
    private static Context registeredWith;

    /**
     * Adds an observer. The first observer that is itself a Context (a service or an activity)
     * registers the receiver with its application.
     */
    public static synchronized void registerObserver(NetworkStateObserver observer) {
        if (observer == null || observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        if (registered == null && observer instanceof Context) {
            registeredWith = ((Context) observer).getApplicationContext();
            registered = new NetworkStateReceiver();
            registeredWith.registerReceiver(registered, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static synchronized void unregisterObserver(NetworkStateObserver observer) {
        observers.remove(observer);
        if (observers.isEmpty() && registered != null) {
            registeredWith.unregisterReceiver(registered);
            registered = null;
            registeredWith = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The sticky broadcast replayed on registration is the current state, not a change.
        if (isInitialStickyBroadcast()) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        for (NetworkStateObserver observer : observers) {
            if (info != null && info.isConnected()) {
                observer.onConnect(info.getType());
            } else {
                observer.onDisConnect();
            }
        }
    }
}
