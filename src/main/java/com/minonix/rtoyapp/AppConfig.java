package com.minonix.rtoyapp;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The app's own settings over the SDK's (server hosts, version code, channel number, screen
 * size), filled at start by RToyApplication (version, channel) and ViewUtil (screen size).
 */
public class AppConfig extends com.minonix.sdk.AppConfig {
    public static final String APP_NAME = "com.minonix.rtoyapp";
    public static final Charset CHARSET_UTF_8 = StandardCharsets.UTF_8;
    public static String CLIENT_VERSION_NAME;
    public static String APP_CHANNEL_NAME;
}
