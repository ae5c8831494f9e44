package com.esp.iot.blufi.communiation;

import java.io.Serializable;

/**
 * Stand-in for the BluFi library's wifi settings: the station ssid and password that the robot is
 * to join, and a custom text (the phone's user id) that goes along with them.
 */
public class BlufiConfigureParams implements Serializable {
    private String staSSID;
    private String staPassword;
    private String customData;

    public String getStaSSID() {
        return staSSID;
    }

    public void setStaSSID(String staSSID) {
        this.staSSID = staSSID;
    }

    public String getStaPassword() {
        return staPassword;
    }

    public void setStaPassword(String staPassword) {
        this.staPassword = staPassword;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }
}
