/*
 * Builds the TLS socket factory and trust manager that OkHttp's secure client needs.
 * createSslFactory loads optional trusted certificates into trust managers and an optional BKS key
 * store into client key managers, then initializes a TLS SSLContext with both. When certificates
 * are loaded, a server chain is accepted if either the platform store or those certificates
 * validate it. Without them, the platform's default trust manager is used alone. Load errors in
 * the two helpers are logged and leave that part null, while errors in createSslFactory's own
 * setup are rethrown as AssertionError.
 */
package app.net;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Create the SSLSocketFactory used by OkHttp.
 */

public class SslFactory {
    /**
     * The certificate streams are read and closed one by one. A client key is loaded only when
     * both the BKS stream and the password are non-null.
     */
    public static SslParams createSslFactory(InputStream[] certificates, InputStream bksFile, String password) {
        SslParams sslParams = new SslParams();
        try {
            // Null here means no certificates were given or loading them failed, and it selects
            // the default-trust branch below.
            TrustManager[] trustManagers = loadTrustManagers(certificates);
            // Null is allowed, in which case SSLContext.init falls back to the provider's default
            // key managers.
            KeyManager[] keyManagers = loadKeyManagers(bksFile, password);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            X509TrustManager x509TrustManager;
            if (trustManagers != null) {
                // The manager built from the loaded certificates becomes the fallback behind the
                // platform manager.
                x509TrustManager = new CompositeTrustManager(findX509TrustManager(trustManagers));
            } else {
                // no certificates given: use the platform's default trust store
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                x509TrustManager = findX509TrustManager(factory.getTrustManagers());
            }
            // Only the chosen X509 manager is installed, and the same instance is returned with
            // the factory because OkHttp's sslSocketFactory takes the pair together.
            sslContext.init(keyManagers, new TrustManager[]{x509TrustManager}, null);
            sslParams.socketFactory = sslContext.getSocketFactory();
            sslParams.trustManager = x509TrustManager;
            return sslParams;
        } catch (NoSuchAlgorithmException e) {
            // These checked exceptions are treated as unrecoverable configuration errors and
            // rethrown unchecked.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }
    }

    private static TrustManager[] loadTrustManagers(InputStream[] certificates) {
        TrustManager[] trustManagers = null;
        // A null or empty array returns null.
        if (certificates != null && certificates.length > 0) {
            try {
                CertificateFactory certificatefactory = CertificateFactory.getInstance("X.509");
                KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates an empty in-memory key store to hold the certificates.
                keystore.load(null);
                int i = 0;
                for (InputStream certificate : certificates) {
                    // Aliases are the running index, so three certificates are stored as "0", "1"
                    // and "2".
                    keystore.setCertificateEntry(Integer.toString(i++), certificatefactory.generateCertificate(certificate));
                    if (certificate != null) {
                        try {
                            certificate.close();
                        } catch (IOException e) {
                        }
                    }
                }
                TrustManagerFactory trustmanagerfactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustmanagerfactory.init(keystore);
                trustManagers = trustmanagerfactory.getTrustManagers();
            } catch (NoSuchAlgorithmException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (CertificateException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (KeyStoreException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return trustManagers;
    }

    private static KeyManager[] loadKeyManagers(InputStream bksFile, String password) {
        KeyManager[] keyManagers = null;
        if (bksFile != null && password != null) {
            try {
                // The key store format is fixed to BKS; a store in another format fails to load
                // and the error is logged.
                KeyStore clientKeyStore = KeyStore.getInstance("BKS");
                clientKeyStore.load(bksFile, password.toCharArray());
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                // The same password unlocks both the store and the private keys in it.
                kmf.init(clientKeyStore, password.toCharArray());
                keyManagers = kmf.getKeyManagers();
            } catch (KeyStoreException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (NoSuchAlgorithmException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (UnrecoverableKeyException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (CertificateException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return keyManagers;
    }

    /**
     * Returns the first X509 manager in the array, or null if there is none.
     */
    private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        X509TrustManager x509TrustManager = null;
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                x509TrustManager = (X509TrustManager) trustManager;
                break;
            }
        }
        return x509TrustManager;
    }

    /**
     * Accepts a server chain if the platform trust store validates it and otherwise asks the
     * pinned manager; when both reject, the pinned manager's exception propagates.
     */
    private static class CompositeTrustManager implements X509TrustManager {

        private X509TrustManager pinnedTrustManager;
        private X509TrustManager systemTrustManager;

        public CompositeTrustManager(X509TrustManager pinnedTrustManager) throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // The platform manager is looked up once, when this composite is constructed.
            this.systemTrustManager = findX509TrustManager(factory.getTrustManagers());
            this.pinnedTrustManager = pinnedTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String s) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String s) throws CertificateException {
            try {
                systemTrustManager.checkServerTrusted(chain, s);
            } catch (CertificateException e) {
                pinnedTrustManager.checkServerTrusted(chain, s);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    private class AllowAllHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }

    /**
     * Pairs the socket factory with the trust manager it was built from; both are set only when
     * creation succeeds.
     */
    public static class SslParams {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }
}
