// Stand-in for the maker's framework application class (com.zds.frame.app.BaseApplication, private
// framework no registry serves): an Application with the members the app calls.
package com.zds.frame.app;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class BaseApplication extends Application {

    private DisplayImageOptions displayImageOptions;

    /**
     * Options for images shown through ImageLoader: cached in memory and on disk.
     */
    public DisplayImageOptions getDisplayImageOptions() {
        if (displayImageOptions == null) {
            displayImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        return displayImageOptions;
    }
}
