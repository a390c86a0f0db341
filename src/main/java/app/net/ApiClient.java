/*
 * Holds one shared AsyncHttpClient subclass behind an eagerly created singleton and sends Request
 * objects through it. createClient applies timeout, connection and retry limits to that client and
 * returns it. send then POSTs either the request's raw body bytes or, when there is no body, its
 * RequestParams, while sendPlain issues a GET with the params.
 */
package app.net;

import android.content.Context;

import app.net2.Request;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;

import org.cj.error.EncodingError;

/**
 * Http 请求客户端
 */
public class ApiClient {

    static ApiClient instance = new ApiClient();

    AsyncSender client = new AsyncSender();

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return instance;
    }

    public class AsyncSender extends AsyncHttpClient {

        /**
         * Wraps the bytes in an entity; if construction throws, the exception is dropped and null
         * is returned.
         */
        public HttpEntity createEntity(byte[] body) {
            ByteArrayEntity entity = null;

            try {
                entity = new ByteArrayEntity(body);
            } catch (Exception e) {
            }
            return entity;
        }

        public void send(Context context, Request request, ResponseHandlerInterface responseHandler) throws EncodingError {

            byte[] content = request.getBody();

            // A null body from getBody selects the params form, so requests that supply no content
            // are sent as form parameters instead.
            if (content != null) {
                post(context, request.getUrl(), request.getHeaders(), createEntity(content), request.getTag(), responseHandler);
            } else {
                post(context, request.getUrl(), request.getHeaders(), request.getConverter(), request.getTag(), responseHandler);
            }
        }

        public void sendPlain(Context context, Request request, ResponseHandlerInterface responseHandler) {
            get(context, request.getUrl(), request.getHeaders(), request.getConverter(), responseHandler);
        }
    }

    /**
     * Reconfigures and returns the same shared client on each call: 5000 ms timeout, at most 20
     * connections, and one retry after a 5000 ms pause.
     */
    public AsyncSender createClient() {

        //请求超时时间
        client.setTimeout(5000);
        //总并发连接
        client.setMaxConnections(20);
        //异常请求重试
        client.setMaxRetriesAndTimeout(1, 5000);

        return client;
    }

}
