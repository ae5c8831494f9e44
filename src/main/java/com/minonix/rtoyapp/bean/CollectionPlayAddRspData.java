package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Answer of favorites/radd: list[0] maps each added resource id (the album id for an album) to
 * its new favourite id.
 */
public class CollectionPlayAddRspData implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Map<String, Integer>> list;

    public List<Map<String, Integer>> getList() {
        return list;
    }
}
