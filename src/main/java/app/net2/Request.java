/*
 * Contract ApiClient relies on: URL, headers, tag and either a raw body or RequestParams to send,
 * plus retry count and idle-state control.
 */
package app.net2;

import app.net.parse.ResultCallback;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.cj.error.EncodingError;

public interface Request<T, I> extends ResultCallback<T, I> {

    @Deprecated
    byte[] getBody() throws EncodingError;

    Header[] getHeaders();

    String getUrl();

    RequestParams getConverter();

    String getTag();

    Request setRetries(int retries);

    Request setState(int state);

    boolean isIdle();

}
