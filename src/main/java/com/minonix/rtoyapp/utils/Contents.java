/*
 * Shared constants for network timeouts, intent extra keys, a question length limit and language
 * codes.
 */
package com.minonix.rtoyapp.utils;

import com.minonix.rtoyapp.RToyApplication;

import java.io.File;

public class Contents {
    public static final int HTTP_TIMEOUT_SOCKET = 60000;
    public static final int HTTP_TIMEOUT_CONNECTION = 30000;
    /**
     * Computed once when the class loads, so RToyApplication.mApp must already be set; the
     * trailing separator lets callers append a file name directly.
     */
    public static final String VOICE_CACHE_DIR = com.minonix.sdk.base.utils.Util.getCacheDir(RToyApplication.mApp) + File.separator + "voice" + File.separator;
    public static final String EXTRA_CURRENT_ITEM = "EXTRA_CURRENT_ITEM";
    public static final String EXTRA_URLS = "EXTRA_URLS";
    public static final String EXTRA_RESPONSELIST_DATA = "EXTRA_RESPONSELIST_DATA";
    public static final int QUESTION_MAX_LENGTH = 60;

    public static final String CHINA_LANG = "zh";
    public static final String EN_LANG = "en";
}
