/*
 * Server timeout error, built from a message or a wrapped cause.
 */
package com.minonix.basic.error;

/**
 * 请求服务器超时
 */
public class TimeoutError extends NetError{
    public TimeoutError(String message) {
        super(message);
    }

    public TimeoutError(Throwable throwable){
        super(throwable);
    }
}
