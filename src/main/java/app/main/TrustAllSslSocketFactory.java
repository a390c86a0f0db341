/*
 * Builds the Apache-style SSLSocketFactory for HTTPS connections, with sockets coming from its own
 * TLS SSLContext whose only trust manager is TrustAllManager. createDefault builds one over an
 * empty default-type KeyStore and sets the allow-all hostname verifier. If construction throws, it
 * falls back to the library's getSocketFactory(). Both overridden createSocket methods use
 * sslContext, not the truststore given to the superclass.
 */
package app.main;

import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class TrustAllSslSocketFactory extends SSLSocketFactory {

    /**
     * Created in the field initializer, before the constructor body calls init; getInstance can
     * throw NoSuchAlgorithmException, which the constructor declares.
     */
    final SSLContext sslContext = SSLContext.getInstance("TLS");

    public TrustAllSslSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        sslContext.init(null, new TrustManager[]{new TrustAllManager()}, null);
    }

    public static KeyStore loadKeyStore() {
        KeyStore result = null;
        try {
            result = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream and password creates an empty store; on failure null is
            // returned.
            result.load(null, null);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

    public static SSLSocketFactory createDefault() {
        SSLSocketFactory result = null;
        try {
            result = new TrustAllSslSocketFactory(loadKeyStore());
            result.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
        } catch (Throwable t) {
            t.printStackTrace();
            result = getSocketFactory();
        }
        return result;
    }

    @Override
    public Socket createSocket(Socket socket, String target, int port, boolean autoClose) throws IOException {
        return sslContext.getSocketFactory().createSocket(socket, target, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

}
