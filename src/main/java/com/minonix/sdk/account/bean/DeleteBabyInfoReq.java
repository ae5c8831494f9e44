/*
 * Request holding the list of baby IDs to delete.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqData;

import java.util.ArrayList;

public class DeleteBabyInfoReq extends JuanReqData {

    private static final long serialVersionUID = 1L;
    private ArrayList<String> babyIds;

    /**
     * Keeps the given list itself, not a copy.
     */
    public void setBabyId(ArrayList<String> babyId) {
        this.babyIds = babyId;
    }

}
