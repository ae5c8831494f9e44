/*
 * Request payload that carries a push client id as a single String field, alongside whatever
 * fields it inherits from JuanReqData.
 */
package com.minonix.rtoyapp.push.bean;

import com.minonix.rtoyapp.bean.JuanReqData;

/**
 * 绑定个推的CLientId
 *
 */
public class BindPushIdReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    /**
     * 个推的ClientId
     */
    private String pushid;

    public String getPushid() {
        return pushid;
    }

    public void setPushid(String pushid) {
        this.pushid = pushid;
    }
}
