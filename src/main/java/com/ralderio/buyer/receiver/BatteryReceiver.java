/*
 * Listens for battery broadcasts. For the low, okay or changed actions it starts MessageService
 * and logs which action arrived; a null intent or any other action is ignored. Starting a service
 * that is already running just delivers another start request to it.
 */
package com.ralderio.buyer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralderio.buyer.service.MessageService;

import app.util.LogUtils;

/**
 * 电池相关服务广播接收类
 *
 */
public class BatteryReceiver extends BroadcastReceiver {
    /**
     * Logs under the MessageService tag rather than under this class's name.
     */
    private final static String TAG = "MessageService";
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction().equals(Intent.ACTION_BATTERY_OKAY)) {
            context.startService(new Intent(context, MessageService.class));
            LogUtils.logDebug(TAG,"BatteryReceiver OKAY");
        } else if (intent != null && intent.getAction().equals(Intent.ACTION_BATTERY_LOW)) {
            context.startService(new Intent(context, MessageService.class));
            LogUtils.logDebug(TAG,"BatteryReceiver LOW");
        } else if(intent != null && intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)){
            context.startService(new Intent(context, MessageService.class));
            LogUtils.logDebug(TAG,"BatteryReceiver CHANGED");
        }
    }
}
