// Stand-in for Tencent's X5 browser engine initialisation (com.tencent.smtt.sdk.QbSdk; the engine is
// not rebuilt): b(Context, PreInitCallback) loads no engine and only reports back that the core and
// view initialisation finished, the X5 view not being used (false), so pages fall back to the
// system WebView.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean x5Loaded);
    }

    public static void b(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
