/*
 * App-wide static identity constants, plus mutable settings for the version code and the channel
 * number.
 */
package com.minonix.basic;

public class AppConfig {
    public static int CLIENT_VERSION_CODE = 1300;

    // 渠道号，基准渠道号为10000
    public static int APP_DEFAULT_CHANNEL_NUMBER = 10000;
    /**
     * Copied once when the class is initialized, so later changes to the default do not reach this
     * value.
     */
    public static int APP_CHANNEL_NUMBER = APP_DEFAULT_CHANNEL_NUMBER;

    public static final String APP_OS = "android";
    public static final String APP_NAME = "com.minonix.pudding.android";
    public static final String APP_API_VER = "1.0";


}
