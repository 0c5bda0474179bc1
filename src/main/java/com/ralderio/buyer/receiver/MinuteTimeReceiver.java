package com.ralderio.buyer.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.util.LogUtils;

/**
 * Receives the minute tick while the push connection is wanted and starts the message service
 * again, so a service the system stopped reconnects; starting a running service starts no second
 * copy.
 */
public class MinuteTimeReceiver extends BroadcastReceiver {
    /**
     * Shares the message service's log tag, so the ticks show up in that service's log.
     */
    private final static String TAG = "MessageService";

    @Override
    public void onReceive(Context context, Intent intent) {
        // TIME_TICK reaches only receivers registered in code. Other actions and a null intent are
        // ignored.
        if (intent != null && Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            // The service is named by a string, so renaming or moving MessageService must update
            // this name.
            context.startService(new Intent().setComponent(
                    new ComponentName(context, "com.ralderio.buyer.service.MessageService")));
            LogUtils.logDebug(TAG, "MinuteTimeReceiver TICK");
        }
    }
}
