/*
 * Runs an app-update download as a started service that cannot be bound: an intent carrying a
 * "version" parcelable starts one background download task, and updateNotification shows progress
 * in a custom notification. The notification manager is fetched in onCreate, so updateNotification
 * needs onCreate to have run first. downloadTask is the shared state that keeps the service to a
 * single download.
 */
package com.ralderio.buyer.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.zds.frame.util.LogUtil;
import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.MainTabActivity;
import com.ralderio.buyer.entity.VersionInfo;

public class UpdateVersionService extends Service {

    NotificationManager notificationManager;

    DownloadTask downloadTask;

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.debug("UpdateVersionService", "onBind ");
        // Returning null means clients cannot bind, so the service is driven only through start
        // intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    // Only one download task is started; later requests are just logged.
    private void startDownload(VersionInfo version) {
        if (downloadTask == null) {
            downloadTask = new VersionDownloadTask(this, version);
            // On API 11 and later, plain execute() runs AsyncTasks one at a time on a serial
            // executor, so the thread pool lets this download run alongside other tasks.
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, version);
            } else {
                downloadTask.execute(version);
            }
        } else {
            LogUtil.debug("UpdateVersionService", "startDownload ");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without a "version" extra, starts nothing.
        if (intent != null) {
            if (intent.hasExtra("version")) {
                startDownload((VersionInfo) intent.getParcelableExtra("version"));
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    final void updateNotification(String msg, int percent) {
        Notification notification = new Notification();
        notification.icon = R.mipmap.ic_launcher;

        if (percent == 0) {
            notification.tickerText = "开始下载";
        }

        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.update_version_notification);
        contentView.setTextViewText(R.id.update_version_percent, msg);
        // The bar's maximum is 100, so percent reads as 0 to 100; for example, 45 fills 45% of the
        // bar.
        contentView.setProgressBar(R.id.update_version_progress, 100, percent, false);

        notification.contentView = contentView;

        Intent intent = new Intent(this, MainTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        notification.contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
        // The fixed id 1001 makes each call replace the previous progress notification instead of
        // adding a new one.
        notificationManager.notify(1001, notification);
    }
}
