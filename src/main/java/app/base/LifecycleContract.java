/*
 * Declares calls that attach an Android Context and later detach or release it.
 */
package app.base;

import android.content.Context;

public interface LifecycleContract {
    void attachContext(Context context);

    void detachContext();

    void releaseContext();
}
