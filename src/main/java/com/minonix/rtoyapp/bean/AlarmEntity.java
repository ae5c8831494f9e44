/*
 * Holds one alarm record as parsed from JSON, with setters for the parts a user edits. Identity
 * rests on alarmId alone: equals and hashCode compare only that field. Two alarms with the same id
 * therefore match in a list even when their times or names differ. An alarm without an id equals
 * nothing, not even itself.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;

/**
 * One alarm of the current robot, as the server keeps it: timer is seconds since midnight, repeat
 * is "1,2,...7" or "-1" for never, status 1 is on; type -128 is the hidden auto-shutdown alarm.
 */
public class AlarmEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String alarmId;
    private int type;
    private int timer;
    private String name;
    private String repeat;
    private int status;
    private String extra;
    private String timezone;

    /**
     * Only status 1 counts as on; every other value reads as off.
     */
    public boolean isOn() {
        return status == 1;
    }

    /**
     * Overwrites every field with e's, alarmId included, so an object already held in a list takes
     * the new values in place.
     */
    public void copyValues(AlarmEntity e) {
        alarmId = e.alarmId;
        type = e.type;
        timer = e.timer;
        name = e.name;
        repeat = e.repeat;
        status = e.status;
        extra = e.extra;
        timezone = e.timezone;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AlarmEntity && alarmId != null && alarmId.equals(((AlarmEntity) o).alarmId);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which fits equals, since such alarms equal nothing.
        return alarmId == null ? 0 : alarmId.hashCode();
    }

    public String getAlarmId() {
        return alarmId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTimer() {
        return timer;
    }

    public void setTimer(int timer) {
        this.timer = timer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTimezone() {
        return timezone;
    }
}
