/*
 * Request holding one user ID, otherid, for the user a manager transfer goes to.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class TransManagerReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    /**
     * 被转让用户id
     */
    private String otherid;


    public String getOtherid() {
        return otherid;
    }

    public void setOtherid(String otherid) {
        this.otherid = otherid;
    }
}
