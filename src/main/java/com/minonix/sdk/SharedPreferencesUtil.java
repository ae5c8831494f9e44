/*
 * Key-value store for account, device and app metadata, backed by the private "common" preferences
 * file plus an in-memory map. Writes go to both the map and the file; reads try the map first and
 * fall back to the file. Each typed getter and setter pairs one fixed key with getStringValue or
 * setStringValue and defaults to "".
 */
package com.minonix.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一管理sharedPreferences的文件
 */
public class SharedPreferencesUtil {

    /**
     * In-process cache filled only by setStringValue; it is empty after a process restart, so
     * values then come from the file.
     */
    private static final Map<String, String> mapSP = new HashMap<>();
    //common file
    private static String FILE_COMMON = "common";

    /**
     * These strings are also the keys in the preferences file, so renaming one makes values saved
     * under the old name unreachable.
     */
    private static String KEY_ACCOUNT_ID = "KEY_ACCOUNT_ID";
    private static String KEY_ACCOUNT_TOKEN = "KEY_ACCOUNT_TOKEN";
    private static String KEY_MASTER_ID = "KEY_MASTER_ID";
    private static String KEY_MASTER_DEVICE_TYPE = "KEY_MASTER_DEVICE_TYPE";

    private static String KEY_APP_ID = "KEY_APP_ID";
    private static String KEY_APP_PACKAGE_NAME = "KEY_APP_PACKAGE_NAME";
    private static String KEY_APP_VERSION = "KEY_APP_VERSION";
    private static String KEY_APP_CVER = "KEY_APP_CVER";

    /**
     * Filled in by MinonixBaseApplication.onCreate at startup.
     */
    public static String getPackageName() {
        return getStringValue(KEY_APP_PACKAGE_NAME, "");
    }

    public static void setPackageName(String packageName) {
        setStringValue(KEY_APP_PACKAGE_NAME, packageName);
    }

    public static String getAppVersion() {
        return getStringValue(KEY_APP_VERSION, "");
    }

    public static void setAppVersion(String appVersion) {
        setStringValue(KEY_APP_VERSION, appVersion);
    }

    public static String getAppCver() {
        return getStringValue(KEY_APP_CVER, "");
    }

    public static void setAppCver(String appCver) {
        setStringValue(KEY_APP_CVER, appCver);
    }

    public static String getAccountToken() {
        return getStringValue(KEY_ACCOUNT_TOKEN, "");
    }

    /**
     * Stored unchanged: the token text is kept exactly as passed in.
     */
    public static void setAccountToken(String account_token) {
        setStringValue(KEY_ACCOUNT_TOKEN, account_token);
    }

    public static String getAppId() {
        return getStringValue(KEY_APP_ID, "");
    }

    public static void setAppId(String appId) {
        setStringValue(KEY_APP_ID, appId);
    }

    public static String getMasterId() {
        return getStringValue(KEY_MASTER_ID, "");
    }

    public static void setMasterId(String masterId) {
        setStringValue(KEY_MASTER_ID, masterId);
    }

    public static String getDeviceType() {
        return getStringValue(KEY_MASTER_DEVICE_TYPE, "");
    }

    public static void setDeviceType(String deviceType) {
        setStringValue(KEY_MASTER_DEVICE_TYPE, deviceType);
    }

    public static String getAccountId() {
        return getStringValue(KEY_ACCOUNT_ID, "");
    }

    public static void setAccountId(String accountId) {
        setStringValue(KEY_ACCOUNT_ID, accountId);
    }


    public static void setStringValue(String key, String value) {
        // The map is updated first, so a later non-empty read is answered from memory without
        // touching the file.
        mapSP.put(key, value);
        SharedPreferences preferences = MinonixBaseApplication.getInstance().getSharedPreferences(FILE_COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit() writes to disk synchronously on the calling thread, so the value is persisted
        // when this method returns.
        editor.commit();
    }


    /**
     * A cached null or empty string counts as a miss and falls through to the preferences file, so
     * storing "" never shadows the persisted value. The map is never filled from this read path,
     * so each miss goes to SharedPreferences again. Requires MinonixBaseApplication.onCreate to have
     * run.
     */
    public static String getStringValue(String key, String defValue) {

        String ret = mapSP.get(key);
        if (ret != null && ret.length() > 0) {
            return ret;
        } else {
            // Reached when the cache holds nothing usable; defValue is returned only if the file
            // has no entry for the key.
            SharedPreferences preferences = MinonixBaseApplication.getInstance().getSharedPreferences(FILE_COMMON, Context.MODE_PRIVATE);
            return preferences.getString(key, defValue);
        }
    }


}
