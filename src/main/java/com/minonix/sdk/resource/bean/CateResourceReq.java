package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * One page of the resources under the category pid.
 */
public class CateResourceReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    private int pid;
    private int page;

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
