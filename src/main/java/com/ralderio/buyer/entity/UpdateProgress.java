/*
 * Progress event of an APK download, set once in the constructor and read through the getters. It
 * holds the bytes received so far, the total expected and the path being written, so a subscriber
 * can derive a percentage.
 */
package com.ralderio.buyer.entity;

/**
 * EventBus event posted by UpdateService while the new APK downloads.
 */
public class UpdateProgress {
    private int soFarBytes;
    private int totalBytes;
    private String downLoadPath;

    public UpdateProgress(int soFarBytes, int totalBytes, String downLoadPath) {
        this.soFarBytes = soFarBytes;
        this.totalBytes = totalBytes;
        this.downLoadPath = downLoadPath;
    }

    public int getSoFarBytes() {
        return soFarBytes;
    }

    public int getTotalBytes() {
        return totalBytes;
    }

    public String getDownLoadPath() {
        return downLoadPath;
    }
}
