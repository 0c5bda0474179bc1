// Stand-in for com.renygit.x5webviewlib (an X5 web view library, not served here): the page
// callbacks of an X5WebView, in X5 types. X5WebView.setWebClient feeds it from the system
// WebViewClient.
package com.renygit.x5webviewlib;

import com.renygit.x5webviewlib.jsbridge.BridgeWebView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;

public class RWebViewClient {

    protected final BridgeWebView webView;

    public RWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    /** By default a page with a certificate error is not shown. */
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    }

    /** True when the client handles the URL itself; by default the view loads it. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.a().toString());
    }
}
