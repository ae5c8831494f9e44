package com.esp.iot.blufi.communiation.response;

/**
 * Stand-in for the BluFi library's outcome of the security negotiation.
 */
public enum BlufiSecurityResult {
    SUCCESS, CHECK_FAILED, POST_PGK_FAILED, POST_SET_MODE_FAILED, RECV_PV_FAILED
}
