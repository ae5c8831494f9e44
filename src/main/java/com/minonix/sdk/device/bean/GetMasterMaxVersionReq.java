package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * Asks for the newest firmware for the master clientId.
 */
public class GetMasterMaxVersionReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    private String clientId;
    private String appId;

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
