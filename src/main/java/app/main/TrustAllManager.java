/*
 * Wraps the first X509TrustManager from a TrustManagerFactory using the default algorithm and
 * forwards all three trust checks to it unchanged. A CertificateException from the delegate
 * therefore propagates to the TLS handshake.
 */
package app.main;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Checks certificates against the platform's default trust store.
class TrustAllManager implements X509TrustManager {
    private final X509TrustManager delegate;

    TrustAllManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's system CA certificates.
        factory.init((KeyStore) null);
        X509TrustManager found = null;
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                found = (X509TrustManager) manager;
                break;
            }
        }
        // Construction fails with KeyStoreException rather than leaving delegate null, so every
        // later call has a delegate.
        if (found == null) {
            throw new KeyStoreException("No X509TrustManager available");
        }
        delegate = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        delegate.checkClientTrusted(certs, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        delegate.checkServerTrusted(certs, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
