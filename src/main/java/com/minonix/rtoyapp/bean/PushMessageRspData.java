/*
 * Response wrapper for a list of PushMessageResMudle entries; the list is null until set or filled
 * from JSON.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;

public class PushMessageRspData implements Serializable {
    private List<PushMessageResMudle> modules;

    public List<PushMessageResMudle> getModules() {
        return modules;
    }

    public void setModules(List<PushMessageResMudle> modules) {
        this.modules = modules;
    }
}
