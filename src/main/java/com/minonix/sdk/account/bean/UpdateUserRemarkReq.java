/*
 * Request that sets a new display name for another user, identified by otherid; both fields are
 * write-only here.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class UpdateUserRemarkReq extends JuanReqData {

    private static final long serialVersionUID = 1L;
    /**
     * 用户新昵称
     */
    private String newname;
    /**
     * 用户Id
     */
    private String otherid;

    public void setNewname(String newname) {
        this.newname = newname;
    }

    public void setOtherid(String otherid) {
        this.otherid = otherid;
    }

}
