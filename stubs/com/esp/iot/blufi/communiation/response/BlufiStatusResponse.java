package com.esp.iot.blufi.communiation.response;

/**
 * Stand-in for the BluFi library's answer to a configure: 0 done, -1 no wifi state received in
 * time, -2 an unreadable state, -3 the settings could not be posted.
 */
public class BlufiStatusResponse {
    private final int resultCode;

    public BlufiStatusResponse(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
