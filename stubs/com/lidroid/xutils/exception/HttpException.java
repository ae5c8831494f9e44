package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils' HttpException (not served by any registry we can reach): a failed HTTP
 * transfer with its status code (0 when no answer came).
 */
public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String msg) {
        super(msg);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
