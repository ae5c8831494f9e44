package com.minonix.sdk.account.bean;

import com.google.gson.annotations.SerializedName;
import com.minonix.sdk.base.bean.JuanReqData;

/**
 * Asks whether a phone number already has an account.
 */
public class CheckRegisteReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    @SerializedName("phonenum")
    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
