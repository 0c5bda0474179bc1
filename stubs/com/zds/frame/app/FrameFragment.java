// Stand-in for com.zds.frame.app.FrameFragment of the maker's private framework (no registry
// serves it): the support-v4 Fragment its screens' fragments extend.
package com.zds.frame.app;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class FrameFragment extends Fragment {

    /** The activity this fragment is attached to, or null once detached. */
    public Activity getBaseActivity() {
        return getActivity();
    }
}
