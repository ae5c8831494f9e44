/*
 * Login request built on JuanReqBaseData, unlike the other account requests here, which extend
 * JuanReqData. It carries phone-and-password credentials plus device details, and a third-party
 * code that, alone among its fields, has a setter but no getter.
 */
package com.minonix.sdk.account.bean;

import com.google.gson.annotations.SerializedName;
import com.minonix.sdk.base.bean.JuanReqBaseData;

public class LoginReq extends JuanReqBaseData {

    private static final long serialVersionUID = 1L;

    /**
     * 登录设备码
     */
    private String pcode;
    private String lang;
    private String pushid;
    /**
     * 手机号
     */
    @SerializedName("phonenum")
    private String phone;
    /**
     * 密码
     */
    private String passwd;
    private String tm;
    /**
     * wifi mac地址
     */
    private String wifimac;

    //第三方登陆码
    private String thirdCode;

    /**
     * thirdCode has no getter, so this class only writes it and never reads it back.
     */
    public void setThirdCode(String thirdCode) {
        this.thirdCode = thirdCode;
    }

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

    public String getPushid() {
        return pushid;
    }

    public void setPushid(String pushid) {
        this.pushid = pushid;
    }

    /**
     * With Gson, this value travels under the key phonenum rather than phone, because of the
     * SerializedName annotation on the field.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public String getWifimac() {
        return wifimac;
    }

    public void setWifimac(String wifimac) {
        this.wifimac = wifimac;
    }
}
