/*
 * Checked exception built from a message alone, with no code.
 */
package org.cj.error;

/**
 * 无网络连接。
 */
public class ServerError extends Exception {

    public ServerError(String message) {
        super(message);
    }
}
