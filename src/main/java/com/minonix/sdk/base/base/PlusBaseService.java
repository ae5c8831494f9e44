/*
 * Declares the posting contract the managers use: a URL, a method name and a JuanReqData bean,
 * plus an optional ResultBuilder that shapes the parsed reply.
 */
package com.minonix.sdk.base.base;

import com.minonix.basic.net.HttpRequest;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.base.bean.JuanReqData;

public interface PlusBaseService {
    void post(String url, String methodName, JuanReqData data, HttpRequest.ResultBuilder builder, ResultListener listener);

    void post(String url, String methodName, JuanReqData data, ResultListener listener);
}
