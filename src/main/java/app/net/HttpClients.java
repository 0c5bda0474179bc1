/*
 * Lazily builds and caches two shared OkHttp clients with 60-second connect and read timeouts. One
 * is plain; the secure one gets its TLS setup from SslFactory, using a client key store loaded
 * from a raw app resource. Both getters are synchronized, so concurrent first calls still create
 * only one instance of each, and OkHttpRequestSender fetches a client before every call.
 */
package app.net;

import com.ralderio.buyer.R;
import com.ralderio.buyer.app.RalderioApplication;

import java.util.concurrent.TimeUnit;

import config.AppConfig;
import okhttp3.OkHttpClient;

//Http clients
public class HttpClients {

    /**
     * Created on first use by the getters and reused for the rest of the process.
     */
    private static OkHttpClient client, secureClient;

    /**
     * Applies to both timeouts of both clients, and only takes effect if it is set before a client
     * is first built.
     */
    private static long timeoutSeconds = 60L;
    private static TimeUnit timeUnit = TimeUnit.SECONDS;

    public synchronized static OkHttpClient getClient() {
        if (null == client) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(timeoutSeconds, timeUnit)
                    .readTimeout(timeoutSeconds, timeUnit)
                    .build();
        }
        return client;
    }

    public synchronized static OkHttpClient getSecureClient() {
        if (null == secureClient) {
            // No trusted certificates are passed, so server trust falls back to the platform's
            // default store, and the raw resource supplies only the client key store.
            SslFactory.SslParams sslParams = SslFactory.createSslFactory(null,
                    RalderioApplication.getInstance().getResources().openRawResource(getKeystoreResId()), getKeystoreName());
            secureClient = new OkHttpClient.Builder()
                    .connectTimeout(timeoutSeconds, timeUnit)
                    .readTimeout(timeoutSeconds, timeUnit)
                    .sslSocketFactory(sslParams.socketFactory, sslParams.trustManager)
                    .build();
        }
        return secureClient;
    }

    private static final String getKeystoreName() {
        return AppConfig.debug ? "KEYSTORE_PASSWORD" : "KEYSTORE_PASSWORD";
    }

    private static final int getKeystoreResId() {
        // Debug builds load a different raw keystore resource from release builds.
        return AppConfig.debug ? R.raw.zyctdw_debug : R.raw.zyctdw;
    }
}
