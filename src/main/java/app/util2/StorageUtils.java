/*
 * Provides static helpers around external storage: checking whether it is mounted, building and
 * creating app folders under it, deleting file trees and asking the media scanner to index a path.
 * The folder helpers call mkdirs as a side effect before returning the path, and getCacheDirectory
 * falls back to the app data directory when storage is unavailable.
 */
package app.util2;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.ralderio.buyer.app.RalderioApplication;

import java.io.File;

public class StorageUtils {

    public static boolean isExternalStorageMounted() {
        String status = Environment.getExternalStorageState();
        // Only the exact mounted state counts; read-only or absent storage returns false.
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    public static String getDownloadImageDir() {
        if (!isExternalStorageMounted()) {
            // Callers must handle this null, which is returned whenever external storage is
            // unavailable.
            return null;
        }
        // Example: package com.x gives <external>/com.x/downLoadImg.
        String downloadImgdir = Environment.getExternalStorageDirectory().getPath()
                + File.separator + RalderioApplication.getInstance().getApplicationContext().getPackageName()
                + File.separator + "downLoadImg";
        File downLoadImgDir = new File(downloadImgdir);
        if (!downLoadImgDir.exists()) {
            downLoadImgDir.mkdirs();
        }
        return downloadImgdir;
    }

    /**
     * Returns false only when the path does not exist; true is returned even if a delete call
     * fails.
     */
    public static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        } else {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                // listFiles gives null on an I/O error, and that case is treated like an empty
                // directory.
                if (files == null || files.length == 0) {
                    file.delete();
                    return true;
                }

                // Children go first because File.delete cannot remove a non-empty directory.
                for (File file2 : files) {
                    deleteRecursively(file2);
                }
                file.delete();
            }
            return true;
        }
    }

    public static void scanMediaFile(String path) {
        // Any exception from scanning is swallowed, so failures are silent to the caller.
        try {
            if(!TextUtils.isEmpty(path)) {
                File file = new File(path);
                // From API 19 the scanner connection indexes the exact path; earlier versions get
                // a broadcast instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // API 19 and above
                    MediaScannerConnection
                            .scanFile(
                                    RalderioApplication.getInstance().getApplicationContext(),
                                    new String[]{path},
                                    null,
                                    null
                            );
                } else {
                    Intent scanIntent;
                    // A directory triggers a rescan of the whole external storage root through the
                    // media provider's receiver, while a single file uses a file-scan broadcast.
                    if (file.isDirectory()) {
                        scanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                        scanIntent.setClassName("com.android.providers.media",
                                "com.android.providers.media.MediaScannerReceiver");

                        scanIntent.setData(Uri.fromFile(Environment
                                .getExternalStorageDirectory()));
                    } else {
                        scanIntent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        scanIntent.setData(Uri.fromFile(file));
                    }
                    RalderioApplication.getInstance().getApplicationContext().sendBroadcast(scanIntent);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Null or empty uniqueDir becomes "cache". Example: package com.x gives
     * <external>/com.x/cache, or <app data dir>/cache when storage is not mounted.
     */
    public static String getCacheDirectory(String uniqueDir){
        if(TextUtils.isEmpty(uniqueDir)){
            uniqueDir = "cache";
        }
        String cacheDirectory = "";
        if (!isExternalStorageMounted()) {
            cacheDirectory = RalderioApplication.getInstance().getApplicationContext().getApplicationInfo().dataDir
                    + File.separator + uniqueDir;
        }else {
            cacheDirectory = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + RalderioApplication.getInstance().getApplicationContext().getPackageName()
                    + File.separator + uniqueDir;
        }
        File file = new File(cacheDirectory);
        if(!file.exists()){
            file.mkdirs();
        }
        return cacheDirectory;
    }
}
