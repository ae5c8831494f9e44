/*
 * Request bean extending JuanReqData that holds a list of integer types. The setter keeps the
 * caller's list object itself.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

import java.util.ArrayList;

public class ShutdownListReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    private ArrayList<Integer> type;

    public void setType(ArrayList<Integer> type) {
        this.type = type;
    }
}
