package com.minonix.rtoyapp.bind.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of devinfo/get: the robot's network-config modes, the preferred one first.
 */
public class NetConfigModeRspData implements Serializable {
    private List<String> netType;

    public List<String> getNetType() {
        return netType;
    }

    public void setNetType(List<String> netType) {
        this.netType = netType;
    }
}
