package com.minonix.rtoyapp.network;

import java.io.Serializable;

/**
 * A server answer as the screens pass it on: its result code and its data.
 */
public class BaseResponse<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    private int result;
    private T data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
