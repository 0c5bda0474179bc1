// Stand-in for com.renygit.x5webviewlib (an X5 web view library, not served here):
// the web view its clients are made for, over the system WebView.
package com.renygit.x5webviewlib.jsbridge;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class BridgeWebView extends WebView {

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
