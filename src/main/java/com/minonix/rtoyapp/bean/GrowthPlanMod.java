package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One module of a growth plan: a bar of height val (percent), the radar of its tags and its
 * recommended resources; checked marks the bar shown as selected.
 */
public class GrowthPlanMod implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String des;
    private int val;
    private List<GrowthPlanTag> tags;
    private List<GrowthPlanResource> resources;
    private transient boolean checked;

    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }

    public int getVal() {
        return val;
    }

    public List<GrowthPlanTag> getTags() {
        return tags;
    }

    public List<GrowthPlanResource> getResources() {
        return resources;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
