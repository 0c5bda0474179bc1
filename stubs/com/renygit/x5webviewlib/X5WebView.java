// Stand-in for com.renygit.x5webviewlib.X5WebView (an X5 web view library over Tencent's engine,
// not rebuilt): the system WebView with JavaScript on, reporting to an RWebViewClient.
package com.renygit.x5webviewlib;

import android.content.Context;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.renygit.x5webviewlib.jsbridge.BridgeWebView;

public class X5WebView extends BridgeWebView {

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    public void setWebClient(final RWebViewClient client) {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(X5WebView.this, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, final SslErrorHandler handler, SslError error) {
                final boolean[] proceeded = new boolean[1];
                // The client gets an empty SslError, without the certificate, URL or error kind of
                // the system error.
                client.onReceivedSslError(X5WebView.this, () -> {
                    proceeded[0] = true;
                    handler.proceed();
                }, new com.tencent.smtt.export.external.interfaces.SslError() {
                });
                // The client must decide synchronously: a handler it keeps and calls later acts on
                // a load that is already cancelled.
                if (!proceeded[0]) {
                    handler.cancel();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(X5WebView.this, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, final WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(X5WebView.this, request::getUrl);
            }
        });
    }
}
