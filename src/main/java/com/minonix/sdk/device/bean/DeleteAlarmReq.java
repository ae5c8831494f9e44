/*
 * Request bean extending JuanReqData that holds a list of alarm id strings. The setter keeps the
 * caller's list object itself.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

import java.util.ArrayList;

public class DeleteAlarmReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    private ArrayList<String> alarmIds;

    public void setAlarmIds(ArrayList<String> alarmIds) {
        this.alarmIds = alarmIds;
    } 
}
