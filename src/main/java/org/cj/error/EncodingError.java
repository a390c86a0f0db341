/*
 * Checked exception that carries only a message, with no code or cause.
 */
package org.cj.error;

/**
 * 请求内容编码错误。
 */
public class EncodingError extends Exception {

    public EncodingError(String message) {
        super(message);
    }
}
