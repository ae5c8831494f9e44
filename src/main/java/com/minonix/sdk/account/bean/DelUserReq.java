/*
 * Holds the id of the member to remove; the SerializedName annotation sends it under the key
 * userid.
 */
package com.minonix.sdk.account.bean;

import com.google.gson.annotations.SerializedName;
import com.minonix.sdk.base.bean.JuanReqData;

/**
 * Removes a member from the current master.
 */
public class DelUserReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    @SerializedName("userid")
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
