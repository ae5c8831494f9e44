package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The home page of "/home/index" "resource/good": its modules in the order shown. It is also the
 * cached page of each robot.
 */
public class HomePageData implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<HomePageMoudles> modules;

    public List<HomePageMoudles> getModules() {
        return modules;
    }
}
