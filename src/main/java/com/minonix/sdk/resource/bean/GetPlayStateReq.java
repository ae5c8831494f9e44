/*
 * Request body that carries only a favBind string, set through its single setter.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class GetPlayStateReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    private String favBind;

    public void setFavBind(String favBind) {
        this.favBind = favBind;
    }
}
