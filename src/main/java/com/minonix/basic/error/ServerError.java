/*
 * Server-side failure NetError that carries only a message.
 */
package com.minonix.basic.error;

/**
 * 服务器错误
 */
public class ServerError extends NetError {

    public ServerError(String message) {
        super(message);
    }
}
