/*
 * Holds the keyword, type, page and favBind that pick one page of search results; nothing in the
 * class reads them.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * One page of the resources of a type that match keyword.
 */
public class SearchResourceReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    private String keyword;
    /**
     * page and type stay 0 until their setters run.
     */
    private int page;
    private int type;
    private String favBind;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFavBind(String favBind) {
        this.favBind = favBind;
    }
}
