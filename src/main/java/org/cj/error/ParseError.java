/*
 * Checked exception holding just a message; no cause is attached.
 */
package org.cj.error;

/**
 * 应答解析错误。
 */
public class ParseError extends Exception {

    public ParseError(String message) {
        super(message);
    }
}
