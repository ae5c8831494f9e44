package com.minonix.rtoyapp.utils.reservoir;

/**
 * The answer of an asynchronous Reservoir call, on the main thread.
 */
public interface ReservoirCallback {

    void onSuccess(Object result);

    void onFailure(Exception e);
}
