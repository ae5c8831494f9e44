/*
 * Request failure NetError that carries only a message.
 */
package com.minonix.basic.error;

/**
 * 请求异常
 */
public class RequestError extends NetError{

    public RequestError(String message) {
        super(message);
    }
}
