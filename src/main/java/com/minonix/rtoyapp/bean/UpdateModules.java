package com.minonix.rtoyapp.bean;

import java.io.Serializable;

/**
 * One module of a robot firmware update, with the text that tells what it brings.
 */
public class UpdateModules implements Serializable {
    private static final long serialVersionUID = 1L;
    private String feature;

    public String getFeature() {
        return feature;
    }
}
