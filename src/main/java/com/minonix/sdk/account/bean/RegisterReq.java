/*
 * Bundles the sign-up fields, set one by one and never read back in the class; unlike the other
 * requests here, it extends JuanReqBaseData rather than JuanReqData.
 */
package com.minonix.sdk.account.bean;

import com.google.gson.annotations.SerializedName;
import com.minonix.sdk.base.bean.JuanReqBaseData;

/**
 * Sign-up request: the phone, the hashed password and the code that the server sent to that phone.
 */
public class RegisterReq extends JuanReqBaseData {
    private static final long serialVersionUID = 1L;
    /**
     * phone and validCode go out under the keys phonenum and validcode; the other fields keep
     * their own names as keys.
     */
    @SerializedName("phonenum")
    private String phone;
    private String passwd;
    @SerializedName("validcode")
    private String validCode;
    private String pushid;
    private String name;
    private String tm;
    private String lang;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }

    public void setPushid(String pushid) {
        this.pushid = pushid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
