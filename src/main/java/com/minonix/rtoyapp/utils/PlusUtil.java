/*
 * Account and device-state helpers. Logging out clears notifications and the cached account data,
 * opens the login screen and broadcasts a show-login action. The forced-update check reads a
 * stored start time and treats the current master device as updating for up to 50 minutes after
 * it. The avatar helper loads the user's picture into an ImageView from the serialized login data.
 */
package com.minonix.rtoyapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.minonix.appcommon.BaseApplication;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.RToyApplication;
import com.minonix.rtoyapp.account.ui.activity.LoginActivity;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.push.NotifyUtil;
import com.minonix.sdk.account.AccountManager;

public class PlusUtil {

    public static void logout(Activity activity, boolean forceLogout) {
        // Notifications are cleared before the account state is torn down in logoutDirect.
        NotifyUtil.clearAllNotify();
        logoutDirect(activity);
    }

    public static void logoutDirect(Activity activity) {
        AccountUtil.clearCache();
        LoginActivity.launch(activity, true);
        Intent intentLogoutConfirm = new Intent("com.minonix.rtoy.action.showLogin");
        BaseApplication.mApp.sendBroadcast(intentLogoutConfirm);
        AccountManager accountManager = new AccountManager(RToyApplication.mApp);
        accountManager.setAppID("YOUR_APP_ID");
    }

    /**
     * 主控设备是否被强制升级
     *
     * @return true 正在升级
     */
    public static boolean isMasterUpdateing() {
        boolean isUpdating = false;
        if (AccountUtil.getCurrentMaster() != null) {
            long masterUpdingStartTime = SharedPreferencesUtil.getMasterUpdingStartTime();
            // A value of -1 means no update start has been recorded, so the method reports no
            // update in progress.
            if (masterUpdingStartTime != -1) {
                long now = System.currentTimeMillis();
                long offset = now - masterUpdingStartTime;
                // 超过50分钟, 认为升级超时
                if (offset < 50 * 60 * 1000) {
                    isUpdating = true;
                }
            }
        }

        return isUpdating;
    }

    /**
     * 重置主控升级开始时间
     */
    public static void resetMasterUpdating() {
        SharedPreferencesUtil.resetMasterUpdateingTime();
    }


    public static void getMasterUpdateFeature(final Context context) {
    }

    public static void showUserHeadImage(ImageView masterSetting) {
        LoginData loginData = SerialUtil.readLoginData();
        if (loginData != null) {
            String avatarFilePath = loginData.getAvatarFilePath();
            // A local file path is preferred and the avatar field is the fallback; if both are
            // empty, the ImageView is left unchanged.
            if (TextUtils.isEmpty(avatarFilePath)) {
                avatarFilePath = loginData.getAvatar();
            }
            if (!TextUtils.isEmpty(avatarFilePath)) {
                ImageLoadUtil.showImage(avatarFilePath, masterSetting, R.drawable.avatar_default);
            }
        }
    }
}
