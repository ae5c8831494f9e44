/*
 * Carries the invitee's phone together with pcode and lang, all set through setters and never read
 * back in the class.
 */
package com.minonix.sdk.account.bean;

import com.google.gson.annotations.SerializedName;
import com.minonix.sdk.base.bean.JuanReqData;

/**
 * Invites a phone number into the current master's family.
 */
public class InviteUserReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    /**
     * The JSON key is phonenum, not the field name phone.
     */
    @SerializedName("phonenum")
    private String phone;
    private String pcode;
    private String lang;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
