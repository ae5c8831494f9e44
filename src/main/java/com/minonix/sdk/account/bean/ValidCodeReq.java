package com.minonix.sdk.account.bean;

import com.google.gson.annotations.SerializedName;
import com.minonix.sdk.base.bean.JuanReqData;

/**
 * Asks the server to send a validation code to the phone; usage names what the code is for.
 */
public class ValidCodeReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    @SerializedName("phonenum")
    private String phone;
    private String usage;
    private String lang;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
