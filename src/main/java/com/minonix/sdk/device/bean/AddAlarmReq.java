/*
 * Collects one alarm's settings for the current master; they are written through setters and never
 * read in the class.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * An alarm of the current master; alarmId is set only when editing.
 */
public class AddAlarmReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    private String alarmId;
    /**
     * An int field whose setter is never called stays 0, so an unset timer, type or status is 0.
     */
    private int timer;
    private int type;
    private String name;
    private String repeat;
    private int status;
    private String extra;
    private String timezone;

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setTimer(int timer) {
        this.timer = timer;
    }

    public void setType(int type) {
        this.type = type;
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
