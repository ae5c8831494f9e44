package com.minonix.rtoyapp.model.data;

import java.io.Serializable;

/**
 * Answer of mc/getWifiResult: whether the robot that took this user's wifi is bound to the user,
 * its id, and the phone of the account it is bound to.
 */
public class DeviceBindInfo implements Serializable {
    private boolean isBinded;
    private String bindtel;
    private String mainctl;

    public boolean isIsBinded() {
        return isBinded;
    }

    public String getBindtel() {
        return bindtel;
    }

    public String getMainctl() {
        return mainctl;
    }
}
