/*
 * Receives a Wi-Fi sound-wave request's result text or error.
 */
package com.minonix.sdk.base;

public interface WifiConfigListener {
    void onError(int code, String msg);
    void onSuccess(String result);
}
