/*
 * Reads the shipping channel from the manifest meta-data. A missing package, missing meta-data or
 * missing key falls back to a default.
 */
package com.minonix.rtoyapp.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.minonix.sdk.AppConfig;

/**
 * The channel the app was shipped through, from the manifest's meta-data CHANNEL_NAME and
 * CHANNEL_NUMBER; without them it is the default channel.
 */
public class ChannelUtil {
    public static final String DEFAULT_CHANNEL_NAME = "official";

    public static String getChannelName(Context context) {
        Bundle meta = getMetaData(context);
        // Bundle.getString gives null when the key is absent or is not a string, and that null
        // becomes "official".
        String name = meta == null ? null : meta.getString("CHANNEL_NAME");
        return name == null ? DEFAULT_CHANNEL_NAME : name;
    }

    public static int getChannelNumber(Context context) {
        Bundle meta = getMetaData(context);
        // getInt returns the default when the key is absent or is not an int.
        return meta == null ? AppConfig.APP_DEFAULT_CHANNEL_NUMBER
                : meta.getInt("CHANNEL_NUMBER", AppConfig.APP_DEFAULT_CHANNEL_NUMBER);
    }

    private static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, and both getters handle
            // that case.
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
