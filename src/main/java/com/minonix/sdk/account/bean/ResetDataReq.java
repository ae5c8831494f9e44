/*
 * Password-reset request: a phone number and verification code identify the account, and the new
 * password travels alongside the device code and language, all plain get/set fields added to
 * JuanReqData.
 */
package com.minonix.sdk.account.bean;

import com.google.gson.annotations.SerializedName;
import com.minonix.sdk.base.bean.JuanReqData;

public class ResetDataReq extends JuanReqData {

    private static final long serialVersionUID = 1L;
    /**
     * 登录设备码
     */
    private String pcode;
    /**
     * 密码
     */
    private String newpasswd;
    private String lang;
    /**
     * 手机号
     */
    @SerializedName("phonenum")
    private String phone;
    /**
     * 验证码
     */
    private String validcode;

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * With Gson the phone number is keyed phonenum, per the SerializedName annotation on the
     * field, so JSON readers must expect that key.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNewpasswd() {
        return newpasswd;
    }

    public void setNewpasswd(String newpasswd) {
        this.newpasswd = newpasswd;
    }

    public String getValidcode() {
        return validcode;
    }

    public void setValidcode(String validcode) {
        this.validcode = validcode;
    }

}
