package com.minonix.rtoyapp;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The app's own settings, filled at start by RToyApplication (version, channel) and ViewUtil
 * (screen size). The server hosts are in com.minonix.sdk.AppConfig.
 */
public class AppConfig {
    public static final String APP_NAME = "com.minonix.rtoyapp";
    public static final Charset CHARSET_UTF_8 = StandardCharsets.UTF_8;
    public static int CLIENT_VERSION_CODE;
    public static String CLIENT_VERSION_NAME;
    public static String APP_CHANNEL_NAME;
    public static int APP_CHANNEL_NUMBER;
    public static int WINDOW_WIDTH = 0;
    public static int WINDOW_HEIGHT = 0;
}
