/*
 * Static helpers for normalising phone numbers, resolving storage paths, building a device-derived
 * UUID and making a short one-time id. getOnceId ties several of them together: it takes the
 * logged-in user id, or genUUID on the application context when there is none, and hashes it
 * together with the current time.
 */
package com.minonix.sdk.base.utils;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.util.MD5Util;
import com.minonix.sdk.AccountUtil;

import java.io.File;
import java.util.UUID;

public class Util {
    /**
     * 将空格去掉
     *
     * @param oldPhone
     * @return
     */
    public static String getPhone(String oldPhone) {
        if (TextUtils.isEmpty(oldPhone)) {
            return null;
        }

        // Removes only ASCII spaces; tabs, dashes and other separators are kept.
        String newPhone = oldPhone.replaceAll(" ", "");

        return newPhone;
    }

    public static String getSDCardDir(Context context) {
        String sdPath = "";
        File f = null;
        // Uses external storage when it is mounted or is built in and not removable; otherwise it
        // uses the internal cache directory. Returns an empty string if the chosen File is null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            f = Environment.getExternalStorageDirectory();
        } else {
            f = context.getCacheDir();
        }
        if (f != null) {
            sdPath = f.getPath();
        }
        return sdPath;
    }

    /**
     * 由设备号、SIM序列号和ANDROID_ID生成UUID
     *
     * @param appContext
     * @return
     */
    public static String genUUID(Context appContext) {
        TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);

        // Concatenating with "" turns a null return into the text "null", so hashCode below is
        // never called on null.
        String tmDevice = "" + tm.getDeviceId();

        String tmSerial = "" + tm.getSimSerialNumber();

        String androidId = "" + Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        UUID deviceUuid = null;

        // Combines the device-id and SIM-serial hashes into one long, with the device hash shifted
        // into the upper half. The ANDROID_ID hash becomes the UUID's most significant half.
        long muuid = ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode();

        long auuid = (long) androidId.hashCode();

        deviceUuid = new UUID(auuid, muuid);

        return deviceUuid.toString();
    }

    public static String getFileDirPath(Context context) {
        String dirPath = "";
        File f = context.getFilesDir();
        if (f != null) {
            dirPath = f.getPath();
        }
        return dirPath;
    }

    public static String getCacheDir(Context context) {
        String cachePath = "";
        File f = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            // Makes the same choice as getSDCardDir, but returns the app's own external cache
            // directory, which Android can return as null.
            f = context.getExternalCacheDir();
        } else {
            f = context.getCacheDir();
        }
        if (f != null) {
            cachePath = f.getPath();
        }
        return cachePath;
    }

    public static String getOnceId() {
        String userId = AccountUtil.getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = genUUID(BaseApplication.mApp);
        }
        // Appending the time in milliseconds makes ids from different calls for the same user
        // differ, unless two calls fall in the same millisecond.
        String rawOnceId = userId + System.currentTimeMillis();
        String onceId = MD5Util.md5(rawOnceId);
        // Keeps the first 16 characters of the digest. A digest of 16 characters or fewer gives
        // null instead.
        if (onceId.length() > 16) {
            onceId = onceId.substring(0, 16);
        } else {
            onceId = null;
        }
        return onceId;
    }
}
