package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of "alarm/list": the robot's alarms.
 */
public class AlarmListData implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<AlarmEntity> alarms;

    public List<AlarmEntity> getAlarms() {
        return alarms;
    }
}
