package app.main;

import cz.msebera.android.httpclient.e.d.g_2;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class TrustAllSslSocketFactory extends g_2 {

    final SSLContext sslContext = SSLContext.getInstance("TLS");

    public TrustAllSslSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException {
        super(truststore);

        sslContext.init(null, new TrustManager[]{new TrustAllManager()}, null);
    }

    public static KeyStore loadKeyStore() {
        KeyStore result = null;
        try {
            result = KeyStore.getInstance(KeyStore.getDefaultType());
            result.load(null, null);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

    public static g_2 createDefault() {
        g_2 result = null;
        try {
            result = new TrustAllSslSocketFactory(loadKeyStore());
            result.a(g_2.d);
        } catch (Throwable t) {
            t.printStackTrace();
            result = d();
        }
        return result;
    }

    @Override
    public Socket a(Socket socket, String target, int port, boolean autoClose) throws IOException {
        return sslContext.getSocketFactory().createSocket(socket, target, port, autoClose);
    }

    @Override
    public Socket c() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

}
