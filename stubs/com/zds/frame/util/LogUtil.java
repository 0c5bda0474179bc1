// Stand-in for com.zds.frame.util.LogUtil of the maker's private framework (no registry serves
// it): debug logging through android.util.Log.
package com.zds.frame.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
