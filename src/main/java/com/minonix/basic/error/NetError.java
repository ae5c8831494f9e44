/*
 * Unchecked base for network errors. Wrapping a cause copies its message, and a null cause gives a
 * null message.
 */
package com.minonix.basic.error;

/**
 * 网络请求错误基类
 */
public class NetError extends RuntimeException {
    public NetError(String detailMessage) {
        super(detailMessage);
    }

    public NetError(Throwable throwable) {
        super(throwable == null ? null : throwable.getMessage(), throwable);
    }
}
