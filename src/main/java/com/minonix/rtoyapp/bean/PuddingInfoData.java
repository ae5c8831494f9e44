package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A robot's hardware info as the server sends it: a list of name and value lines.
 */
public class PuddingInfoData implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<InfoItem> list;

    public List<InfoItem> getList() {
        return list;
    }
}
