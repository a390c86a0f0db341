/*
 * Base for requests: builds the URL from the remote base URL plus a subclass path, encodes
 * optional text content plus an optional byte trailer as the body, and collects headers. It also
 * holds the result code and error text that XmlResponseParser fills in, a retry count and an
 * idle-state flag.
 */
package app.net2;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

import util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.cj.config.Remote;
import org.cj.error.EncodingError;

public abstract class BaseRequest<T, I> implements Request<T, I> {

    /**
     * 此任务的网络请求重试次数
     */
    private int retries = 0;
    /**
     * 此任务的网络请求状态，0 为空闲
     */
    private int state = 0;

    public String code;
    public String errorText;

    List<Header> headers = new ArrayList<>();

    protected Logger log = Logger.getInstance();


    protected abstract String getPath();

    public String getContent() {
        return null;
    }

    public byte[] getTrailer() {
        return null;
    }

    /**
     * Returns null when getContent does, which makes ApiClient.send post params instead. Otherwise
     * the UTF-8 content is followed by the trailer: 2 content bytes and a 3-byte trailer give a
     * 5-byte array. Any failure is logged and rethrown as EncodingError.
     */
    @Override
    public byte[] getBody() throws EncodingError {

        try {
            String content = getContent();

            if (content == null)
                return null;

            byte[] contentStream = content.getBytes("utf-8");

            byte[] trailerStream = getTrailer();

            if (trailerStream != null) {
                byte[] body = new byte[contentStream.length + trailerStream.length];

                System.arraycopy(contentStream, 0, body, 0, contentStream.length);
                System.arraycopy(trailerStream, 0, body, contentStream.length, trailerStream.length);
                return body;
            }

            return contentStream;
        } catch (Exception e) {
            log.error(e);
            throw new EncodingError(e.getMessage());
        }

    }

    /**
     * Headers accumulate in order; adding the same name twice sends both.
     */
    public void addHeader(String name, String value) {
        headers.add(new BasicHeader(name, value));
    }

    @Override
    public Header[] getHeaders() {

        for (Header h : headers) {
            log.debug(h.getName() + " = " + h.getValue());
        }

        return headers.toArray(new Header[headers.size()]);
    }

    @Override
    public String getUrl() {
        return Remote.getInstance().getBaseUrl() + getPath();
    }

    /**
     * Equality depends only on the runtime class name, so any two instances of the same subclass
     * are equal whatever their content.
     */
    @Override
    public boolean equals(Object object) {
        boolean result = false;

        if (object != null) {
            assert object instanceof BaseRequest : false;

            if (object.getClass().getName().equals(this.getClass().getName()))
                result = true;
        }

        return result;
    }

    @Override
    public Request setRetries(int retries) {
        this.retries = retries;
        return this;
    }

    @Override
    public Request setState(int state) {
        this.state = state;
        return this;
    }

    @Override
    public boolean isIdle() {
        return state == 0;
    }

    public static enum HttpMethod {POST, GET}

    public static HttpMethod defaultMethod = HttpMethod.POST;

    /**
     * Copied from defaultMethod when the object is created, so changing defaultMethod later
     * affects only new requests.
     */
    public HttpMethod requestMethod = defaultMethod;
}
