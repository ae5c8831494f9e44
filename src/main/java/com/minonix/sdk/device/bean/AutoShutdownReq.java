/*
 * Holds the shutdown timer's settings; its fields match AddAlarmReq's, except that it has no
 * alarmId or type.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * The current master's shutdown timer.
 */
public class AutoShutdownReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    /**
     * timer and status stay 0 until their setters run.
     */
    private int timer;
    private String name;
    private String repeat;
    private int status;
    private String extra;
    private String timezone;

    public void setTimer(int timer) {
        this.timer = timer;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
