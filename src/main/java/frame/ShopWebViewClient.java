/*
 * Web view client for a bridge web view that sends every intercepted URL through a UrlRouter built
 * with the activity and presenter, opening routed URLs in the same view with
 * AppConfig.getUserAgent(). When a load fails for a URL that contains '#', it reloads the part
 * before the first '#', waits 400 ms and then steps back twice in the history.
 */
package frame;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import com.renygit.x5webviewlib.RWebViewClient;
import com.renygit.x5webviewlib.jsbridge.BridgeWebView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.ralderio.buyer.activity.BaseMVPActivity;

import app.base.TagContract;
import config.AppConfig;

public class ShopWebViewClient extends RWebViewClient {

    TagContract presenter;
    BaseMVPActivity activity;

    public ShopWebViewClient(BaseMVPActivity activity, TagContract presenter, BridgeWebView webView) {
        super(webView);
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
        Log.d("tester", "failingurl = " + failingUrl);
        // Only failing URLs containing '#' get this handling: for example, a failing "page#x"
        // loads "page". Other errors get no handling here.
        if (failingUrl.contains("#")) {
            view.loadUrl(failingUrl.split("#")[0]);

            try {
                Thread.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            view.goBack();
            view.goBack();

        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.b();

    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // The router object is not kept, so all its work happens in its constructor with "专题" as
        // the title; the override opens a routed URL in this same view. Returning true stops the
        // web view from loading the original URL itself.
        new UrlRouter(activity, presenter, url, "专题") {
            @Override
            protected void openUrl(String url, String title) {
                view.loadUrl(url, AppConfig.getUserAgent());
            }
        };
        return true;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request-based overload reduces the request to the URL string returned by request.a()
        // and reuses the string overload, so both paths route URLs the same way.
        String url = request.a().toString();
        return shouldOverrideUrlLoading(view, url);
    }
}
