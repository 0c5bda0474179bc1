/*
 * Implements RequestSender on OkHttp. Plain requests go to a stored URL, as a POST with a JSON
 * body when one is set and as a GET otherwise. Secure requests are gzip-compressed and posted to
 * the HTTPS ajax endpoint. Each send method stores the listener and body in instance fields and
 * then enqueues an asynchronous call; its callback reads the listener field when it runs, so a
 * later send on the same instance redirects the pending result. Server addresses depend on
 * AppConfig.debug and can be redirected by a system property.
 */
package app.net;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;

import app.api.RequestBody;
import app.api.RequestListener;
import app.api.RequestSender;
import app.util.GzipUtils;
import app.util.LogUtils;
import config.AppConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Ok http sender
 */
public class OkHttpRequestSender implements RequestSender {

    /**
     * These fixed addresses do not go through onServer; the getters below repeat the same values
     * and do apply the override.
     */
    public static final String secureAjaxUrl = "https://android.test-server.example/RequestAjax.ashx";
    public static final String baseUrl = "http://android.test-server.example/";
    public static final String imageUrl = "http://android.test-server.example/RequestImage.ashx";
    public static final String secureBuyerAjaxUrl = "https://androidbuyer.app-server.example/RequestAjax.ashx";
    public static final String buyerBaseUrl = "http://androidbuyer.app-server.example/";
    public static final String buyerImageUrl = "http://androidbuyer.app-server.example/RequestImage.ashx";
    public static final String pushUrl = "http://push.test-server.example:8123";
    public static final String buyerPushUrl = "http://push.app-server.example:18123";

    /**
     * Computed once when the class initializes, so the override property only affects it if it is
     * set before this class loads.
     */
    public static final String upgradeUrl = getBaseUrl() + "buyer_upgrade.txt";

    /**
     * Reported through onStatus when a call fails at the network level and no response arrives.
     */
    public static final int networkErrorCode = 99999;

    private RequestListener listener;
    /**
     * Starts as the base URL; sendUrl replaces it, and send keeps whatever URL was set last.
     */
    String url = getBaseUrl();

    private RequestBody requestBody;

    /**
     * Static and refreshed from HttpClients on each request, so all instances share the same
     * cached clients.
     */
    private static OkHttpClient client, secureClient;

    public static final MediaType jsonType = MediaType.parse("application/json; charset=utf-8");

    public static final MediaType gzipType = MediaType.parse("application/gzip; charset=utf-8");

    /**
     * The system property ralderio.server (e.g. http://127.0.0.1:18080/) points every URL at
     * another server, such as the stand-in on this machine; without it the URLs stay as given.
     */
    private static String onServer(String url) {
        String server = System.getProperty("ralderio.server");
        if (server == null) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("//") + 2);
        return server + (path < 0 ? "" : url.substring(path + 1));
    }

    private static final String getBaseUrl() {
        // Debug builds target the test host, and release builds target the buyer host.
        return onServer(AppConfig.debug ? "http://android.test-server.example/" : "http://androidbuyer.app-server.example/");
    }

    private static final String getSecureAjaxUrl() {
        return onServer(AppConfig.debug ? "https://android.test-server.example/RequestAjax.ashx" : "https://androidbuyer.app-server.example/RequestAjax.ashx");
    }

    public static String getImageUrl() {
        return onServer(AppConfig.debug ? "http://android.test-server.example/RequestImage.ashx" : "http://androidbuyer.app-server.example/RequestImage.ashx");
    }

    public static final String getPushUrl() {
        return onServer(AppConfig.debug ? "http://push.test-server.example:8123" : "http://push.app-server.example:18123");
    }

    @Override
    public void sendUrl(String url, RequestListener listener) {
        this.listener = listener;
        this.url = url;
        // Clears any earlier body, so postRequest issues a GET to the given URL.
        requestBody = null;
        postRequest();
    }

    @Override
    public void send(RequestBody requestBody, RequestListener listener) {
        // Leaves url untouched, so the body is posted to the URL from the last sendUrl, or to the
        // base URL if none was set.
        this.requestBody = requestBody;
        this.listener = listener;
        postRequest();
    }

    @Override
    public void sendSecure(RequestBody requestBody, RequestListener listener) {
        this.requestBody = requestBody;
        this.listener = listener;
        // The secure path ignores url and always posts to the secure ajax endpoint.
        postSecureRequest();
    }

    //Handle general request
    private void postRequest() {
        // Fetches the shared plain client, which HttpClients builds on first use.
        client = HttpClients.getClient();
        Request request;
        if (null != requestBody) {
            // The body is serialized through toJson, which also logs it without its token.
            okhttp3.RequestBody requestBodyObj = okhttp3.RequestBody.create(jsonType, requestBody.toJson().toString());
            request = new Request.Builder().url(url)
                    .post(requestBodyObj)
                    .build();
        } else {
            request = new Request.Builder().url(url)
                    .get()
                    .build();
        }

        // OkHttp runs these callbacks on its own worker threads, not on the main thread.
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ThrowableExtension.printStackTrace(e);
                listener.onStatus(networkErrorCode);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (null != response) {
                    // The stream is passed on open and unread, so the listener must consume and
                    // close it; responses with any HTTP status arrive here as streams.
                    listener.onStream(response.body().byteStream());
                } else {
                    LogUtils.logDebug(getClass().getName(), "Response is null");
                }
            }
        };

        client.newCall(request)
                .enqueue(callback);
    }

    private void postSecureRequest() {
        secureClient = HttpClients.getSecureClient();

        okhttp3.RequestBody requestBodyObj = null;
        try {
            // The body bytes are gzip-compressed but labelled with the JSON media type; any
            // exception from compression is logged here.
            requestBodyObj = okhttp3.RequestBody.create(jsonType, GzipUtils.gzipCompress(requestBody.toBytes()));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        Request request = new Request.Builder().url(getSecureAjaxUrl())
                .post(requestBodyObj)
                .build();

        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Uses the same network error code as the plain path, so listeners cannot tell the
                // two failures apart.
                listener.onStatus(networkErrorCode);
                ThrowableExtension.printStackTrace(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (null != response) {
                    listener.onStream(response.body().byteStream());
                } else {
                    LogUtils.logDebug(getClass().getName(), "Response is null");
                }
            }
        };
        // Secure calls use the client whose TLS setup comes from the keystore resource.
        secureClient.newCall(request)
                .enqueue(callback);
    }
}
