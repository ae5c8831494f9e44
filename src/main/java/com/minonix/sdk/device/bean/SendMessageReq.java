/*
 * Request bean extending JuanReqData whose only field is an open map from string keys to object
 * values, stored as params.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

import java.util.HashMap;

public class SendMessageReq extends JuanReqData {
    private HashMap<String, Object> params;

    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }
}
