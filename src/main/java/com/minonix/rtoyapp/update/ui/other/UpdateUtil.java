package com.minonix.rtoyapp.update.ui.other;

import android.content.Context;

import com.minonix.appcommon.BaseApplication;
import com.minonix.rtoyapp.AppConfig;

import java.io.File;

/**
 * The installed app's package and version, and the folder that a downloaded update goes to.
 */
public class UpdateUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** RToyApplication reads the version at start. */
    public static String getVersionName(Context context) {
        return AppConfig.CLIENT_VERSION_NAME;
    }

    public static int getVersionCode(Context context) {
        return AppConfig.CLIENT_VERSION_CODE;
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
