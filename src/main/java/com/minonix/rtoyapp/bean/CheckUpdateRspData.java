package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A newer version the update check offers: its file, where to fetch it (the app package first),
 * the package's md5, whether it is forced, and what it brings.
 */
public class CheckUpdateRspData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String fileName;
    private List<String> url;
    private String md5;
    private boolean force;
    private String version;
    private String feature;

    public String getFileName() {
        return fileName;
    }

    public List<String> getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public boolean isForce() {
        return force;
    }

    public String getVersion() {
        return version;
    }

    public String getFeature() {
        return feature;
    }
}
