/*
 * Request body carrying one push identifier, added to the common fields inherited from
 * JuanReqData.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class BindPushIdReq extends JuanReqData {

    private static final long serialVersionUID = 1L;
    private String pushid;

    public String getPushid() {
        return pushid;
    }

    public void setPushid(String pushid) {
        this.pushid = pushid;
    }

}
