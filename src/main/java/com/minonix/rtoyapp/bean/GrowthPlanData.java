package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of "baby/plans": the plan's summary (des), its early-education tips and its modules.
 */
public class GrowthPlanData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String des;
    private String tips;
    private List<GrowthPlanMod> mod;

    public String getDes() {
        return des;
    }

    public String getTips() {
        return tips;
    }

    public List<GrowthPlanMod> getMod() {
        return mod;
    }
}
