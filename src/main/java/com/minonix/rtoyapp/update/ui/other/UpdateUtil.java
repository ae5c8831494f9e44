package com.minonix.rtoyapp.update.ui.other;

import android.content.Context;
import android.content.pm.PackageManager;

import com.minonix.appcommon.BaseApplication;

import java.io.File;

/**
 * The installed app's package and version, and the folder that a downloaded update goes to.
 */
public class UpdateUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The folder for the downloaded app package, made when missing.
     */
    public static String getUpdateApkFilePath() {
        File dir = new File(BaseApplication.mApp.getExternalFilesDir(null), "update");
        dir.mkdirs();
        return dir.getPath();
    }
}
