package com.minonix.appcommon.util;

import android.util.Log;

/**
 * Debug log that the application switches on or off.
 */
public class LogUtils {
    private static boolean loggable = false;

    public static void setLoggable(boolean enable) {
        loggable = enable;
    }

    public static void d(String tag, String msg) {
        d(tag, msg, true);
    }

    /**
     * withCaller prefixes the file and line that logged.
     */
    public static void d(String tag, String msg, boolean withCaller) {
        if (!loggable) {
            return;
        }
        if (withCaller) {
            for (StackTraceElement e : new Throwable().getStackTrace()) {
                if (!LogUtils.class.getName().equals(e.getClassName())) {
                    msg = e.getFileName() + ":" + e.getLineNumber() + " " + msg;
                    break;
                }
            }
        }
        Log.d(tag, msg);
    }
}
