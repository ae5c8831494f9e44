package com.minonix.rtoyapp.bean;

import java.io.Serializable;

/**
 * One line of a robot's hardware info: a name and its value.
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
}
