/*
 * Static entry points that forward every call to the RetrofitRequest singleton.
 * String.valueOf(context) is used as the tag that groups one caller's requests, so stopHttpRequest
 * with the same context cancels them. init must run before any request, since it builds the client
 * and the tag map.
 */
package com.minonix.basic.net;

import android.content.Context;

import com.minonix.basic.bean.ResultSupport;
import com.minonix.basic.error.NetError;

/**
 * Http请求辅助类
 */
public class HttpRequest {

    public static void init(Context context) {
        RetrofitRequest.getInstance().init(context);
    }

    public static void post(Context context, String path, Object jsonObject, ResultBuilder builder, ResultListener listener) {
        RetrofitRequest.getInstance().post(String.valueOf(context), path, jsonObject, builder, listener);
    }

    /**
     * Falls back to the shared object builder, so data is read as a JSON object.
     */
    public static void post(Context context, String path, Object jsonObject, ResultListener listener) {
        post(context, path, jsonObject, DataBuilder.getObjectDataBuilder(), listener);
    }

    public static void update(Context context, String path, String filePath, String mimeType, BaseHttp http, ResultBuilder builder, ResultListener listener) {
        RetrofitRequest.getInstance().update(String.valueOf(context), path, filePath, mimeType, http, builder, listener);
    }

    public static void stopHttpRequest(Context context) {
        RetrofitRequest.getInstance().stopHttpRequest(String.valueOf(context));
    }

    public static void stopAllHttpRequest() {
        RetrofitRequest.getInstance().stopAllHttpRequest();
    }

    /**
     * Converts one raw reply of type T into a ResultSupport; anything thrown here reaches the
     * listener's onError with a generic message.
     */
    public static abstract class ResultBuilder<T> {
        public abstract ResultSupport buildResult(T data) throws NetError;
    }
}
