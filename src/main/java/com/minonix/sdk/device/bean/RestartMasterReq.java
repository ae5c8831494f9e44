/*
 * Request bean extending JuanReqData with three string fields, restart, timer and slient, each
 * with its own getter and setter.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class RestartMasterReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    /**
     * All three fields are strings, so flag or time values must be passed as text, and any field
     * left unset stays null.
     */
    private String restart;
    private String timer;
    private String slient;
    public String getRestart() {
        return restart;
    }
    public void setRestart(String restart) {
        this.restart = restart;
    }
    public String getTimer() {
        return timer;
    }
    public void setTimer(String timer) {
        this.timer = timer;
    }
    public String getSlient() {
        return slient;
    }
    public void setSlient(String slient) {
        this.slient = slient;
    }
    
}
