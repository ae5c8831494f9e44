/*
 * Serializable wrapper around one list of AllResourceMoudles that stays null until setModules is
 * called.
 */
package com.minonix.rtoyapp.bean.resource;

import java.io.Serializable;
import java.util.List;

public class AllResourceData implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<AllResourceMoudles> modules;

    public List<AllResourceMoudles> getModules() {
        return modules;
    }

    public void setModules(List<AllResourceMoudles> modules) {
        this.modules = modules;
    }
}
