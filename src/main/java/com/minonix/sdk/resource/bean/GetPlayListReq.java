/*
 * Holds the album id cid, the page number, the page size count and favBind.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * One page of count resources of the album cid.
 */
public class GetPlayListReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    private int cid;
    private int page;
    /**
     * count stays 0 if setCount is never called.
     */
    private int count;
    private String favBind;

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFavBind(String favBind) {
        this.favBind = favBind;
    }
}
