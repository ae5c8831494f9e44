/*
 * Callback for one request: success gets a result with code 0, errors get a code and a message.
 */
package com.minonix.basic.net;

import com.minonix.basic.bean.ResultSupport;

public abstract class ResultListener {

    public abstract void onSuccess(ResultSupport result);

    public abstract void onError(int code, String errorMsg);
}
