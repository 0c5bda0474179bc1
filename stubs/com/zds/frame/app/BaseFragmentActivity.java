// Stand-in for com.zds.frame.app.BaseFragmentActivity of the maker's private framework (no
// registry serves it): a support-v4 FragmentActivity that declares the set-up hooks its
// subclasses fill in. The subclass (frame.BasesActivity) decides when they run.
package com.zds.frame.app;

import android.support.v4.app.FragmentActivity;

public abstract class BaseFragmentActivity extends FragmentActivity {

    /** Builds the shared frame (title area, content area, state views). */
    public void initBaseView() {
    }

    /** Reads what the screen needs before its views are made. */
    public void initData() {
    }

    /** Fills the title area. */
    public void initTitle() {
    }

    /** Makes the screen's views. */
    public void initViews() {
    }

    /** Starts the screen once its views exist; run again to reload it. */
    public void onInit() {
    }
}
