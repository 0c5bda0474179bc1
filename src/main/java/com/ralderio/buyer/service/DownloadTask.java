package com.ralderio.buyer.service;

import android.os.AsyncTask;

import com.ralderio.buyer.entity.VersionInfo;

import java.io.File;

/**
 * Background download of one app version: the progress is a percentage, the result the file
 * written, or null when the download failed.
 */
public abstract class DownloadTask extends AsyncTask<VersionInfo, Integer, File> {
}
