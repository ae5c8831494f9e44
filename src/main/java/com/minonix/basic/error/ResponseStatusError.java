/*
 * Result-status failure that keeps the returned status code and raw data string alongside the
 * message, readable through getters.
 */
package com.minonix.basic.error;

/**
 * 返回结果状态异常
 */
public class ResponseStatusError extends NetError {
    private int mStatus;
    private String mData;
    public ResponseStatusError(int status, String message, String data) {
        super(message);
        mStatus = status;
        mData = data;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getData() {
        return mData;
    }
}
