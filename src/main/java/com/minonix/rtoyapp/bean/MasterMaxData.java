package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The robot's firmware version and the modules that a newer firmware would update; no modules
 * means the robot is up to date.
 */
public class MasterMaxData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String version;
    private List<UpdateModules> modules;

    public String getVersion() {
        return version;
    }

    public List<UpdateModules> getModules() {
        return modules;
    }
}
