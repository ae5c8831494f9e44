/*
 * Request naming the one baby whose growth data is asked for, set only through setBabyId.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class GetGrowModelReq extends JuanReqData {

    private static final long serialVersionUID = 1L;
    /**
     * 宝贝ID
     */
    private String babyId;

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

}
