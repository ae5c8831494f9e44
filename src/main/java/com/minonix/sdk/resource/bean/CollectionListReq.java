/*
 * Holds the type, page and favBind that pick one page of favourites; nothing in the class reads
 * them.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * One page of the favourites of a type.
 */
public class CollectionListReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    private int type;
    /**
     * page stays 0 until setPage runs.
     */
    private int page;
    private String favBind;

    public void setType(int type) {
        this.type = type;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setFavBind(String favBind) {
        this.favBind = favBind;
    }
}
