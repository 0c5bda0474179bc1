// Stand-in for com.zds.frame.net.NetworkStateObserver of the maker's private framework (no
// registry serves it): told by NetworkStateReceiver when the network comes up or goes away.
package com.zds.frame.net;

public interface NetworkStateObserver {

    /** The network is up; networkType is a ConnectivityManager.TYPE_* value. */
    void onConnect(int networkType);

    void onDisConnect();
}
