/*
 * Request pairing one baby ID with a tags string; both fields are write-only, filled through
 * setters.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class EditBabyTagReq extends JuanReqData {

    private static final long serialVersionUID = 1L;
    /**
     * 标签
     */
    private String tags;
    private String babyId;

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

}
