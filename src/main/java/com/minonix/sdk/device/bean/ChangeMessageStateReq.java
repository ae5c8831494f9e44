/*
 * Request bean extending JuanReqData that holds a message id and an integer state, each stored
 * through its own setter.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class ChangeMessageStateReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    private int mid;
    private int state;
    public void setMid(int mid) {
        this.mid = mid;
    }
    public void setState(int state) {
        this.state = state;
    } 
}
