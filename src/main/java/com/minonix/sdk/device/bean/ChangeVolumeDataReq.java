/*
 * Holds one int volume, which stays 0 if it is never set.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * Sets the current master's volume.
 */
public class ChangeVolumeDataReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    private int volume;

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
