package app.util;

import android.util.Log;

import config.AppConfig;

public class LogUtils {

    /**
     * Writes to logcat only while AppConfig.debug is on.
     */
    public static void logDebug(String tag, String msg) {
        if (AppConfig.debug) {
            // Log.d rejects a null message, hence the literal "null".
            Log.d(tag, msg == null ? "null" : msg);
        }
    }
}
