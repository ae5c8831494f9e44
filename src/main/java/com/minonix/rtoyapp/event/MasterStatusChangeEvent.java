/*
 * Wraps one robot status for EventBus subscribers; getPlayInfoData returns null both when the
 * status itself is null and when it carries no play info.
 */
package com.minonix.rtoyapp.event;

import com.minonix.rtoyapp.bean.MasterStatusData;
import com.minonix.rtoyapp.model.data.PlayInfoData;

/**
 * Posted on the EventBus each time a new robot state arrives.
 */
public class MasterStatusChangeEvent {
    private final MasterStatusData masterStatusData;

    public MasterStatusChangeEvent(MasterStatusData masterStatusData) {
        this.masterStatusData = masterStatusData;
    }

    public MasterStatusData getMasterStatusData() {
        return masterStatusData;
    }

    public PlayInfoData getPlayInfoData() {
        return masterStatusData == null ? null : masterStatusData.getPlayinfo();
    }
}
