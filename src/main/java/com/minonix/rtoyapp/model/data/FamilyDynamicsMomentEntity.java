/*
 * Serializable holder for a single int maxid, which stays 0 until it is set.
 */
package com.minonix.rtoyapp.model.data;

import java.io.Serializable;

/**
 * 家庭动态查询Entity
 */
public class FamilyDynamicsMomentEntity implements Serializable {

    /**
     * 消息ID唯一参数
     */
    private int maxid;

    public int getMaxid() {
        return maxid;
    }

    public void setMaxid(int maxid) {
        this.maxid = maxid;
    }
    
}
