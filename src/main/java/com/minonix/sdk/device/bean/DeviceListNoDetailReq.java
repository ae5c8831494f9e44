/*
 * Request bean that extends JuanReqBaseData rather than JuanReqData and carries one production
 * string.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.AccountUtil;
import com.minonix.sdk.base.bean.JuanReqBaseData;

public class DeviceListNoDetailReq extends JuanReqBaseData {
    private static final long serialVersionUID = 1L;
    private String production;

    /**
     * Fills production from AccountUtil.getDeviceType() at construction, so callers need not set
     * it; setProduction can still replace it later.
     */
    public DeviceListNoDetailReq(){
        setProduction(AccountUtil.getDeviceType());
    }

    public String getProduction() {
        return production;
    }

    public void setProduction(String production) {
        this.production = production;
    }
}
