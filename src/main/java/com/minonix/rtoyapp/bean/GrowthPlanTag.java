package com.minonix.rtoyapp.bean;

import java.io.Serializable;

/**
 * One axis of a module's radar chart: its name and value.
 */
public class GrowthPlanTag implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private float val;

    public String getName() {
        return name;
    }

    public float getVal() {
        return val;
    }
}
