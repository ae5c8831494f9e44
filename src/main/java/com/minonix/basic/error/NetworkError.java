/*
 * Network failure NetError, built from either a cause or a message.
 */
package com.minonix.basic.error;

/**
 * 网络异常
 */
public class NetworkError extends NetError {
    public NetworkError(Throwable cause) {
        super(cause);
    }

    public NetworkError(String message) {
        super(message);
    }
}
