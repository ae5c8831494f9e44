/*
 * Application subclass that publishes itself as a static singleton and, at startup, records the
 * package name, version name and version code in SharedPreferencesUtil so other code can read them
 * later.
 */
package com.minonix.sdk;

import android.content.pm.PackageManager;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.util.LogUtils;
import com.minonix.basic.net.HttpRequest;

public class MinonixBaseApplication extends BaseApplication {


    public static MinonixBaseApplication instance;

    public static MinonixBaseApplication getInstance() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before the SharedPreferencesUtil calls below, because setStringValue
        // reaches the preferences file through getInstance().
        instance = this;

        HttpRequest.init(this);
        String packageName = MinonixBaseApplication.getInstance().getPackageName();
        SharedPreferencesUtil.setPackageName(packageName);
        try {
            SharedPreferencesUtil.setAppVersion(MinonixBaseApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0).versionName);
            SharedPreferencesUtil.setAppCver(String.valueOf(MinonixBaseApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0).versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        LogUtils.setLoggable(true);

    }
}
