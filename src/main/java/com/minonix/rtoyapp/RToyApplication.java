/*
 * Starts up the process. It stores the instance in mApp for code that needs a Context, picks the
 * server environment and optional URL overrides from system properties, and sets up the Reservoir
 * cache. It then records version and channel fields and restores SDK credentials from any saved
 * login. Push and master-status polling start last, because MasterStateManager's constructor reads
 * mApp.
 */
package com.minonix.rtoyapp;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.minonix.rtoyapp.common.ChannelUtil;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.push.PushMessageManager;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.reservoir.Reservoir;
import com.minonix.sdk.GsonUtils;
import com.minonix.sdk.MinonixBaseApplication;
import com.minonix.sdk.account.AccountManager;

/**
 * App入口
 */

public class RToyApplication extends MinonixBaseApplication {
    public static RToyApplication mApp;
    public static final String TAG = RToyApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super.onCreate so the singletons created later in this method can read
        // it.
        mApp = this;

        // 选择环境
        int envIndex = 0;
        if (!TextUtils.equals("dev", "online")) {
            envIndex = TextUtils.equals("test", "online") ? 1 : 2;
        }
        com.minonix.sdk.AppConfig.chooseEnvCfg(envIndex);
        // A setting points the app at another server, e.g. a stand-in on this machine.
        com.minonix.sdk.AppConfig.setUrlHost(System.getProperty("rtoy.url.host"));
        if (System.getProperty("rtoy.url.update.host") != null) {
            com.minonix.sdk.AppConfig.URL_UPDATE_HOST = System.getProperty("rtoy.url.update.host");
        }
        if (System.getProperty("rtoy.url.feedback") != null) {
            com.minonix.sdk.AppConfig.URL_USER_FEEDBACK = System.getProperty("rtoy.url.feedback");
        }

        try {
            // 5 * 1024 * 1000 = 5,120,000 bytes of cache; a failure is logged and startup goes on
            // without stopping.
            Reservoir.init(this, 5 * 1024 * 1000L, GsonUtils.getGson()); //in bytes
        } catch (Exception e) {
            Log.e(TAG, "init reservoir FAILED", e);
        }

        try {
            // A NameNotFoundException here skips the rest of this block, leaving the channel
            // fields unset as well as the version fields.
            AppConfig.CLIENT_VERSION_CODE = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            AppConfig.CLIENT_VERSION_NAME = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            AppConfig.APP_CHANNEL_NAME = ChannelUtil.getChannelName(this);
            AppConfig.APP_CHANNEL_NUMBER = ChannelUtil.getChannelNumber(this);
            Log.d(TAG, "channel_name:" + AppConfig.APP_CHANNEL_NAME + " channel_num:" + AppConfig.APP_CHANNEL_NUMBER);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        AccountManager accountManager = new AccountManager(this);
        // A logged-in user's saved id, token, current master and that master's app id go into the
        // SDK. If no current master is stored, the fixed default app id string is used, as it is
        // for a logged-out user with empty credentials.
        if (AccountUtil.isLogin()) {
            LoginData data = AccountUtil.getLoginData();
            accountManager.setUserInfo(data.getUserId(), data.getToken());
            accountManager.setDeviceId(AccountUtil.getCurrentMasterId());
            String appID = "YOUR_APP_ID";
            if (AccountUtil.getCurrentMaster() != null) {
                appID = AccountUtil.getCurrentMaster().getAppId();
            }
            accountManager.setAppID(appID);
        } else {
            accountManager.setUserInfo("", "");
            accountManager.setAppID("YOUR_APP_ID");

        }

        PushMessageManager.getInstance().initGetTui(getApplicationContext());
        // 获取主机状态
        MasterStateManager.getInstance().init();
    }
}
