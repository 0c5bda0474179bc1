/*
 * Supplies a lazily built, process-wide TLS socket factory that hands its server certificate
 * checks to the platform's default X509 trust manager. getInstance creates the single instance
 * under the class lock and fills its socketFactory, and getSocketFactory returns that factory
 * afterwards.
 */
package app.pay;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class LenientSslTrustManager implements X509TrustManager {

	private static LenientSslTrustManager instance = null;

	/**
	 * Filled only by getInstance when the singleton is first built.
	 */
	private SSLSocketFactory socketFactory = null;

	private LenientSslTrustManager() {
	}

	// 实现X509TrustManager接口===================
	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
	        throws CertificateException {
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
	        throws CertificateException {
		// verify the server chain against the platform's trusted CAs
		defaultTrustManager().checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}

	/**
	 * Looks up the default trust manager afresh on every call, so each server check builds a new
	 * TrustManagerFactory; any lookup failure surfaces as a CertificateException, so
	 * checkServerTrusted rejects the chain.
	 */
	private static X509TrustManager defaultTrustManager()
	        throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory
			        .getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default trusted certificates.
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		// Reached when the factory offers no X509TrustManager.
		throw new CertificateException("No default X509TrustManager");
	}

	public SSLSocketFactory getSocketFactory() {
		return this.socketFactory;
	}

	public static synchronized LenientSslTrustManager getInstance()
	        throws NoSuchAlgorithmException, KeyManagementException {

		if (LenientSslTrustManager.instance == null) {
			LenientSslTrustManager.instance = new LenientSslTrustManager();

			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(
			        null,
			        new TrustManager[] { new LenientSslTrustManager() },
			        null);
			LenientSslTrustManager.instance.socketFactory = sslContext
			        .getSocketFactory();
		}
		return LenientSslTrustManager.instance;
	}
}
