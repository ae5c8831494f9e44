package com.minonix.rtoyapp.bean;

import java.io.Serializable;

/**
 * One key/value row of the robot's hardware info ("puddinfo"), kept per robot.
 */
public class InfoItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;

    private String val;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
