/*
 * Implements both post overloads by wrapping the method name and request bean in a BaseHttp body
 * and passing it, with the stored Context, to HttpRequest.post. The two overloads differ only in
 * whether a caller-supplied ResultBuilder is forwarded.
 */
package com.minonix.sdk.base.base;

import android.content.Context;

import com.minonix.basic.net.BaseHttp;
import com.minonix.basic.net.HttpRequest;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.base.bean.JuanReqData;

public class BasicServiceImpl implements PlusBaseService {
    public static final String TAG = BasicServiceImpl.class.getSimpleName();
    /**
     * Set once by the constructor and passed to every request this instance sends.
     */
    public Context context;

    public BasicServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public void post(String url, String methodName, JuanReqData data, HttpRequest.ResultBuilder builder, ResultListener listener) {
        BaseHttp baseHttp = new BaseHttp(methodName, data);
        HttpRequest.post(context, url, baseHttp, builder, listener);
    }

    @Override
    public void post(String url, String methodName, JuanReqData data, ResultListener listener) {
        BaseHttp baseHttp = new BaseHttp(methodName, data);
        HttpRequest.post(context, url, baseHttp, listener);
    }
}
