package com.minonix.sdk.account.bean;

import com.google.gson.annotations.SerializedName;
import com.minonix.sdk.base.bean.JuanReqData;

/**
 * Moves the signed-in account to a new phone number, proven by the code sent to it and the hashed password.
 */
public class UpdatePhoneReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    @SerializedName("newphone")
    private String newPhone;
    @SerializedName("passwd")
    private String password;
    @SerializedName("validcode")
    private String validCode;
    private String pcode;
    private String lang;

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
