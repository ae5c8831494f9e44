/*
 * Adds mainctl and production to the inherited request fields. Java runs the JuanReqBaseData
 * constructor first, so every instance carries the account fields plus these two, all read from
 * AccountUtil when the object is created.
 */
package com.minonix.sdk.base.bean;

import com.minonix.sdk.AccountUtil;

public class JuanReqData extends JuanReqBaseData {
    private static final long serialVersionUID = 1L;

    private String mainctl;

    private String production;

    public JuanReqData() {
        setMainctl(AccountUtil.getMasterId());

        setProduction(AccountUtil.getDeviceType());
    }

    public String getMainctl() {
        return mainctl;
    }

    public void setMainctl(String mainctl) {
        this.mainctl = mainctl;
    }

    public String getProduction() {
        return production;
    }

    public void setProduction(String production) {
        this.production = production;
    }
}
