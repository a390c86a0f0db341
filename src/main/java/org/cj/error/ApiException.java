package org.cj.error;

/**
 * 接口返回的会话错误（rc=10，会话超时），由 HttpClientHelper 交给 onError 处理。
 */
public class ApiException extends Exception {

    /**
     * Set once by the constructor together with the message.
     */
    int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }
}
