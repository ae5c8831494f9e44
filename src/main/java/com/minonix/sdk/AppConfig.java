/*
 * Holds process-wide constants and the mutable server endpoints. The static initializer selects
 * the online environment when the class first loads, so URL_HOST and URL_UPDATE_HOST are set
 * before any reader sees them, and chooseEnvCfg or setUrlHost can overwrite them later. The three
 * cache directories are built from BaseApplication.mApp once, at class load, and do not change
 * afterward.
 */
package com.minonix.sdk;

import com.minonix.appcommon.BaseApplication;
import com.minonix.sdk.base.utils.Util;

/**
 * 版本配置类
 */
public class AppConfig {
    /**
     * Each directory string ends with a slash, so a file name ending in one of the suffixes below
     * can be appended directly.
     */
    public static final String VIDEO_RECORD_THUM_CACHE_DIR = Util
            .getSDCardDir(BaseApplication.mApp)
            + "/Minonix/video/record/.thumbnail/";
    public static final String VIDEO_SNAPSHOT_CACHE_DIR = Util
            .getSDCardDir(BaseApplication.mApp)
            + "/Minonix/video/snapshot/";
    public static final String VIDEO_RECORD_CACHE_DIR = Util
            .getSDCardDir(BaseApplication.mApp)
            + "/Minonix/video/record/";
    /**开发环境*/
    public static final int DEV_ENV = 0;
    /**测试环境*/
    public static final int TEST_ENV = 1;
    /**线上环境*/
    public static final int ONLINE_ENV = 2;
    public static String URL_HOST;
    public static String URL_UPDATE_HOST;
    public static String URL_USER_FEEDBACK = "http://feedback.vendor.example/v1/feedback";
    private static String APPID_ZKDM = "YzEwMDBlYWI1N2U0";

    public static final String APP_OS = "android";
    public static final String PATH = "/minonix/";
    public static final String PATH_SERIAL = "/minonix/serial/";
    public static int CLIENT_VERSION_CODE;
    public static int WINDOW_WIDTH = 0;
    public static int WINDOW_HEIGHT = 0;
    public static final String PASSWORD_PREFIX = "geG^_s[3Kl";
    public final static String TOKEN_PREFIX_FIRST = "=i*KE;6:jh5:N=Ix0~";
    public final static String TOKEN_PREFIX_SECOND = ";E4`^e@V.g";
    public static int APP_DEFAULT_CHANNEL_NUMBER = 10000;
    /**
     * Starts at the default of 10000; it is not final, so other code may reassign it at runtime.
     */
    public static int APP_CHANNEL_NUMBER = APP_DEFAULT_CHANNEL_NUMBER;
    public static String URL_WIFI_SOUND = "http://sound.vendor.example/storybox3/device/sinvoice_jlset?";
    public static final String MINONIX_VIDEO_SNAPSHOT_SUFFIX = ".jpg";
    public static final String MINONIX_VIDEO_RECORD_SUFFIX = ".mp4";
    public static final String VALID_CODE_PREFIX = "/1E8S7ErwRl8o2GS/";
    public static final String OPEN_SOUDWAVE_VOICE = "opensoudwave.mp3";

    static {
        // URL_HOST and URL_UPDATE_HOST have no initializers of their own, so the values set here
        // stand until chooseEnvCfg or setUrlHost is called again.
        chooseEnvCfg(ONLINE_ENV);
    }

    /**
     * Always sets both hosts together; any value other than DEV_ENV or TEST_ENV, for example 5,
     * falls through to the online hosts.
     */
    public static void chooseEnvCfg(int which) {
        if (which == DEV_ENV) {
            URL_HOST = "http://api-dev.vendor.example/robot";
            URL_UPDATE_HOST = "http://api-dev.vendor.example/update";
        } else if (which == TEST_ENV) {
            URL_HOST = "http://api-test.vendor.example";
            URL_UPDATE_HOST = "http://update-test.vendor.example";
        } else {
            URL_HOST = "https://api.vendor.example/rtoy";
            URL_UPDATE_HOST = "http://update.vendor.example/v1";
        }
    }

    /**
     * Changes only URL_HOST; URL_UPDATE_HOST keeps whatever chooseEnvCfg last assigned.
     */
    public static void setAppZKDM() {
        setUrlHost("https://api.vendor.example/zkdm");
    }


    public static void setUrlHost(String url) {
        // A null or empty argument is ignored and leaves the current host in place.
        if (url != null && url.length() > 0) {
            URL_HOST = url;
        }
    }


}
