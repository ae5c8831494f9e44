/*
 * Holds the old and new password hashes for a password change, set through setters only.
 */
package com.minonix.sdk.account.bean;

import com.google.gson.annotations.SerializedName;
import com.minonix.sdk.base.bean.JuanReqData;

/**
 * Changes the signed-in user's password; both passwords are hashed.
 */
public class UpdatePasswordReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    /**
     * Sent under the lower-case keys oldpasswd and newpasswd.
     */
    @SerializedName("oldpasswd")
    private String oldPasswd;
    @SerializedName("newpasswd")
    private String newPasswd;

    public void setOldPasswd(String oldPasswd) {
        this.oldPasswd = oldPasswd;
    }

    public void setNewPasswd(String newPasswd) {
        this.newPasswd = newPasswd;
    }
}
