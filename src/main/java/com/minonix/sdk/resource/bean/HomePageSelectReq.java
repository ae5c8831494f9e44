/*
 * Holds the category id as a string, unlike the int ids in the other page requests, together with
 * page and pagesize.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * One page of the albums of the category id.
 */
public class HomePageSelectReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    private String id;
    private int page;
    private int pagesize;

    public void setId(String id) {
        this.id = id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
