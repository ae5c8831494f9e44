package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * Stops the resource that the master plays.
 */
public class StopResourceReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    private int resId;

    public void setResId(int resId) {
        this.resId = resId;
    }
}
