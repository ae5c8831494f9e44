/*
 * Request body with a favBind string and a long from value, which stays 0 until setFrom is called.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class PlayHistoryReq extends JuanReqData {
    private String favBind;
    private long from;

    public void setFavBind(String favBind) {
        this.favBind = favBind;
    }

    public long getFrom() {
        return from;
    }

    public void setFrom(long from) {
        this.from = from;
    }
}
