/*
 * Downloads a newer app package when started with a VersionInfo extra and hands the file to
 * installApk from a listener callback. startDownload clears the apk cache, points the static
 * apkPath at a file named after the version and starts a download task. Its DownloadListener
 * creates an UpdateNotification for the task and posts UpdateProgress events to EventBus. apkPath
 * is static so the nested listener reads the path that startDownload set.
 */
package com.ralderio.buyer.service;

import an.v_2;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.MainTabActivity;
import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.entity.UpdateProgress;
import com.ralderio.buyer.entity.VersionInfo;

import de.greenrobot.event.EventBus;

import app.util2.StorageUtils;

import java.io.File;
import java.util.List;

public class UpdateService extends Service {
    /**
     * Starts as the apk cache directory and is replaced by the full file path in startDownload.
     */
    private static String apkPath = StorageUtils.getCacheDirectory("apk");
    private VersionInfo versionInfo;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only an intent carrying a non-null VersionInfo under its simple class name starts a
        // download; a null intent does nothing.
        if (intent != null) {
            if (intent.hasExtra(VersionInfo.class.getSimpleName())) {
                versionInfo = intent.getParcelableExtra(VersionInfo.class.getSimpleName());
                if (versionInfo != null) {
                    startDownload();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void startDownload() {
        // The first call removes the whole apk directory; later calls find apkPath already holding
        // the previous file, so that file is what gets deleted.
        StorageUtils.deleteRecursively(new File(apkPath));//先删除文件
        // For a version name of 2.1, the path becomes the apk cache directory plus
        // /zyccstbuyer_v2.1.apk.
        apkPath = StorageUtils.getCacheDirectory("apk") + File.separator + "zyccstbuyer_v" + versionInfo.getVerName() + ".apk";
        as.b_2 listener = new as.b_2<>();
        DownloadListener downloadListener = new DownloadListener(listener);
        an.a_2 task = v_2.a()
                .a(versionInfo.getAppUrl())
                .a(apkPath)
                .a(downloadListener);
        task.h();
    }

    public static void installApk(File file) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri = FileProvider.getUriForFile(RalderioApplication.getInstance().getApplicationContext(), "com.ralderio.buyer.fileprovider", file);
            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        List<ResolveInfo> resInfoList = RalderioApplication.getInstance().getApplicationContext().getPackageManager().queryIntentActivities(installIntent, 0);
        // Starting only when some activity resolves the intent avoids ActivityNotFoundException on
        // devices without an installer.
        if (resInfoList.size() > 0) {
            RalderioApplication.getInstance().getApplicationContext().startActivity(installIntent);
        }
    }

    private static class DownloadListener extends as.c_2 {
        public DownloadListener(as.b_2 queue) {
            super(queue);
        }

        @Override
        protected as.a_2 h(an.a_2 task) {
            // Each task gets an UpdateNotification keyed by task.k(), with a fixed title and empty
            // text.
            return new UpdateNotification(task.k(), "百草集", "");
        }

        @Override
        public void e(an.a_2 task) {
            super.e(task);
        }

        @Override
        public void f(an.a_2 task) {
            super.f(task);
        }

        @Override
        protected boolean a(an.a_2 task, as.a_2 model) {
            return true;
        }

        @Override
        protected boolean i(an.a_2 task) {
            return super.i(task);
        }

        @Override
        protected void a(an.a_2 task, int currentId, int offset) {
            super.a(task, currentId, offset);
        }

        @Override
        protected void b(an.a_2 task, int currentId, int offset) {
            super.b(task, currentId, offset);
            // After super handles the call, subscribers receive the two counts together with the
            // target apk path.
            EventBus.getDefault().post(new UpdateProgress(currentId, offset, apkPath));
        }

        @Override
        protected void c(an.a_2 task) {
            super.c(task);
            // Both counts are set to task.y(), and the file at apkPath is then passed to
            // installApk.
            EventBus.getDefault().post(new UpdateProgress(task.y(), task.y(), apkPath));
            installApk(new File(apkPath));
        }
    }

    public static class UpdateNotification extends as.a_2 {
        PendingIntent contentIntent;
        NotificationCompat.Builder builder;

        private UpdateNotification(int id, String title, String message) {
            super(id, title, message);
            // Tapping the notification opens MainTabActivity as a launcher-style main intent.
            final Intent[] intents = new Intent[]{Intent.makeMainActivity(new ComponentName(RalderioApplication.getInstance().getApplicationContext(), MainTabActivity.class))};
            contentIntent = PendingIntent.getActivities(RalderioApplication.getInstance().getApplicationContext(), 0, intents, PendingIntent.FLAG_UPDATE_CURRENT);
            builder = new NotificationCompat.Builder(au.c_2.a());
            // Only the lights default is kept, with a zero vibration pattern and no sound, so the
            // repeated progress updates stay silent; setOngoing keeps the user from swiping it
            // away.
            builder.setDefaults(Notification.DEFAULT_LIGHTS)
                    .setOngoing(true).setVibrate(new long[]{0})
                    .setSound((Uri) null)
                    .setContentTitle(f())
                    .setContentText(message)
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.mipmap.ic_launcher);
        }

        @Override
        public void a(boolean hasChanged, int newStatus, boolean isProgress) {
            String content = "";
            // Status codes map to messages: -3 new version downloaded, -2 paused, -1 error, 3
            // downloading with a percentage, 5 downloading again; any other code leaves the text
            // empty.
            switch (newStatus) {
                case -3:
                    content = "新版本下载完成";
                    break;
                case -2:
                    content = "下载暂停";
                    break;
                case -1:
                    content = "下载出错";
                    break;
                case 3:
                    // Float division keeps the fraction, e.g. d() of 512 and e() of 2048 give 0.25
                    // and "新版本下载中 25%"; integer division would give 0 whenever d() is below e().
                    content = "新版本下载中 " + (int) (d() / (float) e() * 100) + "%";
                    break;
                case 5:
                    content = "重新下载";
                    break;
            }
            builder.setContentTitle(f()).setContentText(content);
            if (hasChanged) {
                builder.setTicker(content);
            }
            b().notify(c(), builder.getNotification());
            // Error and downloaded states cancel the notification right after posting it, so it
            // does not stay in the shade; a NullPointerException from the cancel is ignored.
            if (newStatus == -1 || newStatus == -3) {
                try {
                    b().cancel(c());
                } catch (NullPointerException e) {

                }
            }
        }
    }
}
