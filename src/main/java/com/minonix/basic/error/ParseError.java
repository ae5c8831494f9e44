/*
 * Data parsing failure, built from a message or a wrapped cause.
 */
package com.minonix.basic.error;

/**
 * 数据解析失败错误
 */
public class ParseError extends NetError {
    public ParseError(String message) {
        super(message);
    }

    public ParseError(Throwable throwable) {
        super(throwable);
    }
}
