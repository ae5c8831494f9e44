package com.minonix.rtoyapp;

import com.minonix.basic.bean.ResultSupport;
import com.minonix.basic.error.ErrorCodeManager;
import com.minonix.basic.net.ResultListener;
import com.minonix.rtoyapp.utils.IntentUtil;
import com.minonix.sdk.GsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Turns the answer's "data" (a JSONObject, a JSONArray or JSON text) into T, the type argument
 * that the subclass gives, and calls onResultSuccess with it (null when there is no data). A
 * listener without a type argument, or typed Object, gets the data as it came. An expired token
 * or a login elsewhere also tells the running screens, which offer a new login.
 */
public abstract class CommonResultListener<T> extends ResultListener {

    public abstract void onResultSuccess(T data);

    public abstract void onResultFailed(int errorCode);

    @Override
    public void onSuccess(ResultSupport result) {
        Object data = result == null ? null : result.getModels().get("data");
        T value;
        try {
            value = convert(data);
        } catch (RuntimeException e) {
            e.printStackTrace();
            onResultFailed(-1);
            return;
        }
        onResultSuccess(value);
    }

    @Override
    public void onError(int code, String errorMsg) {
        if (code == ErrorCodeManager.CODE_TOKEN_IS_INVALIDATE_OR_TIMEOUT) {
            IntentUtil.sendReceiverTokenInvalid();
        } else if (code == ErrorCodeManager.CODE_TOKEN_IS_HAS_OTHERS_LOGIN) {
            IntentUtil.sendReceiverTokenInvalidWithHasOtherLogin();
        }
        onResultFailed(code);
    }

    @SuppressWarnings("unchecked")
    private T convert(Object data) {
        if (data == null || "".equals(data) || data == org.json.JSONObject.NULL) {
            return null;
        }
        Type type = dataType();
        if (type == null || type == Object.class) {
            return (T) data;
        }
        String json = data.toString();
        if (type == String.class) {
            return (T) json;
        }
        return GsonUtils.getGson().fromJson(json, type);
    }

    private Type dataType() {
        for (Class<?> c = getClass(); c != CommonResultListener.class; c = c.getSuperclass()) {
            Type s = c.getGenericSuperclass();
            if (s instanceof ParameterizedType
                    && ((ParameterizedType) s).getRawType() == CommonResultListener.class) {
                return ((ParameterizedType) s).getActualTypeArguments()[0];
            }
        }
        return null;
    }
}
