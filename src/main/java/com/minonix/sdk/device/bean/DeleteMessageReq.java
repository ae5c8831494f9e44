/*
 * Request bean extending JuanReqData that holds a list of integer message ids. The setter keeps
 * the caller's list object itself.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

import java.util.ArrayList;

public class DeleteMessageReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    private ArrayList<Integer> midList;

    public void setMidList(ArrayList<Integer> midList) {
        this.midList = midList;
    }
}
