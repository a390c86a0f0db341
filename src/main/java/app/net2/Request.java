package app.net2;

import app.net.parse.ResultCallback;

import com.g.a.a.v_2;

import cz.msebera.android.httpclient.e_2;

import org.cj.error.EncodingError;

public interface Request<T, I> extends ResultCallback<T, I> {

    @Deprecated
    byte[] getBody() throws EncodingError;

    e_2[] getHeaders();

    String getUrl();

    v_2 getConverter();

    String getTag();

    Request setRetries(int retries);

    Request setState(int state);

    boolean isIdle();

}
