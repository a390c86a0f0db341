package app.net;

import android.content.Context;

import app.net2.Request;

import com.g.a.a.w;

import cz.msebera.android.httpclient.g.d_2;
import cz.msebera.android.httpclient.k_2;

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

    public class AsyncSender extends com.g.a.a.a_2 {

        public k_2 parseResponse(byte[] responseBody) {
            d_2 entity = null;

            try {
                entity = new d_2(responseBody);
            } catch (Exception e) {
            }
            return entity;
        }

        public void send(Context context, Request request, w responseHandler) throws EncodingError {

            byte[] content = request.getBody();

            if (content != null) {
                a(context, request.getUrl(), request.getHeaders(), parseResponse(content), request.getTag(), responseHandler);
            } else {
                a(context, request.getUrl(), request.getHeaders(), request.getConverter(), request.getTag(), responseHandler);
            }
        }

        public void sendPlain(Context context, Request request, w responseHandler) {
            a(context, request.getUrl(), request.getHeaders(), request.getConverter(), responseHandler);
        }
    }

    public AsyncSender createClient() {

        //请求超时时间
        client.b(5000);
        //总并发连接
        client.a(20);
        //异常请求重试
        client.a(1, 5000);

        return client;
    }

}
