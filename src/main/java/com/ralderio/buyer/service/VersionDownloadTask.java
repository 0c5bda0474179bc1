/*
 * Downloads a new APK on a background thread and reports its progress in UpdateVersionService's
 * notification. onPreExecute, onProgressUpdate and onPostExecute run on the main thread and only
 * update the notification. doInBackground streams the file and publishes whole-number percentages.
 * On success the finished file is passed to UpdateService.installApk.
 */
package com.ralderio.buyer.service;

import com.ralderio.buyer.entity.VersionInfo;

import app.util2.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the version's APK into the apk cache directory, shows the progress through the
 * service's notification and installs the file once it is complete.
 */
public class VersionDownloadTask extends DownloadTask {

    private final UpdateVersionService service;
    private final VersionInfo version;

    public VersionDownloadTask(UpdateVersionService service, VersionInfo version) {
        this.service = service;
        this.version = version;
    }

    @Override
    protected void onPreExecute() {
        service.updateNotification("开始下载", 0);
    }

    @Override
    protected File doInBackground(VersionInfo... params) {
        // An argument given to execute takes precedence; with no argument, or a null one, the
        // version given to the constructor is used.
        VersionInfo info = params.length > 0 && params[0] != null ? params[0] : version;
        File apk = new File(StorageUtils.getCacheDirectory("apk"), "zyccstbuyer_v" + info.getVerName() + ".apk");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(info.getAppUrl()).openConnection();
            int total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            long soFar = 0;
            int lastPercent = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                soFar += n;
                // The percentage is computed in long, so soFar * 100 cannot overflow. If the
                // length is unknown, getContentLength returns -1 and the percentage stays 0.
                // Example: 4,000,000 of 8,000,000 bytes gives 50.
                int percent = total > 0 ? (int) (soFar * 100 / total) : 0;
                // Progress is published only when the percentage rises, so the notification
                // changes at most about 100 times rather than once per 8 KB read.
                if (percent > lastPercent) {
                    lastPercent = percent;
                    publishProgress(percent);
                }
            }
            out.close();
            in.close();
            return apk;
        } catch (Exception e) {
            // A failed download deletes the partial file so no broken APK stays in the cache. The
            // null result tells onPostExecute to show the error text.
            apk.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        service.updateNotification("新版本下载中 " + values[0] + "%", values[0]);
    }

    @Override
    protected void onPostExecute(File apk) {
        if (apk != null) {
            service.updateNotification("新版本下载完成", 100);
            UpdateService.installApk(apk);
        } else {
            service.updateNotification("下载出错", 0);
        }
    }
}
