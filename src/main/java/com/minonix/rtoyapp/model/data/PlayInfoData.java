package com.minonix.rtoyapp.model.data;

import java.io.Serializable;

/**
 * What the robot plays, as its status gives it: status "start", "pause" or another value when it
 * has stopped, and the extras that name the content.
 */
public class PlayInfoData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String status;

    private PlayInfoExtras extras;

    public String getStatus() {
        return status;
    }

    public PlayInfoExtras getExtras() {
        return extras;
    }
}
