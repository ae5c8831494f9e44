/*
 * Request bean extending JuanReqData that holds one from string, stored by setFrom.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class GetWifiConfigResultReq extends JuanReqData {
    private String from;
    public void setFrom(String from) {
        this.from = from;
    }
}
