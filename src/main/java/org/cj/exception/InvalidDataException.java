/*
 * Checked exception carrying only a message, with no cause.
 */
package org.cj.exception;

/**
 * 本地数据无效（例如没有保存的登录用户）。
 */
public class InvalidDataException extends Exception {

    public InvalidDataException(String message) {
        super(message);
    }
}
