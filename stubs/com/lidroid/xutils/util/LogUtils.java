package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Stand-in for xUtils' LogUtils (not served by any registry we can reach): a debug line tagged
 * with the calling class.
 */
public class LogUtils {

    public static void d(String content) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String className = caller.getClassName();
        Log.d(className.substring(className.lastIndexOf('.') + 1), content);
    }
}
