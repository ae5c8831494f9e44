package com.minonix.rtoyapp.bean;

import com.minonix.rtoyapp.model.data.PlayInfoData;

import java.io.Serializable;

/**
 * The robot's state as "/mainctrls/mctlgetter" "status" gives it: online, and what it plays.
 */
public class MasterStatusData implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean online;
    private PlayInfoData playinfo;

    public boolean isOnline() {
        return online;
    }

    public PlayInfoData getPlayinfo() {
        return playinfo;
    }
}
