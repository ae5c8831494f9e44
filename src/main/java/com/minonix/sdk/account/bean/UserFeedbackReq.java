/*
 * Feedback request whose five setter-filled fields sit beside a title and a type that have no
 * setters.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class UserFeedbackReq extends JuanReqData {

    private static final long serialVersionUID = 1L;
    private String clientId;
    private String contract;
    private String description;
    /**
     * title and type start from fixed defaults (type 0) and, lacking setters in this class, keep
     * them in every instance built here.
     */
    private String title = "意见反馈";
    private int type = 0;
    private String sver;
    private String model;

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSver(String sver) {
        this.sver = sver;
    }

    public void setModel(String model) {
        this.model = model;
    }

}
