/*
 * Checked exception pairing a message with a numeric code, kept in a package-private field with no
 * getter.
 */
package org.cj.error;

/**
 * 服务端业务错误（rc=500），消息取自 des 节点。
 */
public class ServerException extends Exception {

    int code;

    public ServerException(String message, int code) {
        super(message);
        this.code = code;
    }
}
