/*
 * Handles a tap on a HomePageCenterData by its act, compared without regard to case. A "play" act
 * sends a play request through ResourceManager, guarded by a process-wide busy flag. "tag" and
 * "leaf" open PlayListActivity, "cate" opens CateResourceActivity, and "cls" opens
 * AllResourceSelectActivity. "morningcall", "bedtime" and "inter_story" do nothing, and any other
 * act shows the update-app guide dialog. getModules picks the module whose age matches the
 * selected age.
 */
package com.minonix.rtoyapp.playlist.ui.other;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.MasterStateManager;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.bean.HomePageSelectModeles;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.playlist.ui.activity.PlayListActivity;
import com.minonix.rtoyapp.resource.ui.activity.AllResourceSelectActivity;
import com.minonix.rtoyapp.resource.ui.activity.CateResourceActivity;
import com.minonix.rtoyapp.utils.DialogUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.sdk.resource.ResourceManager;
import com.minonix.sdk.resource.bean.PlayResourceReq;

import java.util.List;

public class PlayUtil {
    /**
     * Static, so it is shared by every activity for the life of the process; set while a play
     * request is out, cleared on its answer.
     */
    private static boolean playBusy = false;

    /**
     * 按资源类型处理点击：播放或跳转到对应页面
     */
    public static void startPlayStatus(Activity activity, HomePageCenterData data) {

        // Nothing happens when the activity is already finishing, so no page is launched and no
        // dialog is shown from a dead activity.
        if (Util.isActivityFinishing(activity)) // 页面已被销毁
            return;

        String action = data.getAct();

        // A "play" tap sends the item to the robot, as the play page does; while that request is
        // out, a further "play" tap only shows the too-frequent toast.
        if ("play".equalsIgnoreCase(action)) {
            if (playBusy) {
                Toaster.show(R.string.operater_too_offen);
            } else {
                // The flag is set before the request is sent, and both callbacks clear it, so a
                // second tap before the answer only shows a toast.
                playBusy = true;
                // The request carries ACT_CURRENT, the item's pid and id, the "device" string and
                // the item's resources key.
                new ResourceManager(activity).playResource(PlayResourceReq.ACT_CURRENT, data.getPid(), data.getId(),
                        "device", data.getResourcesKey(), new CommonResultListener() {
                            @Override
                            public void onResultSuccess(Object o) {
                                playBusy = false;
                                // On success, triggerRequestStatus(0) is called on the shared
                                // MasterStateManager.
                                MasterStateManager.getInstance().triggerRequestStatus(0);
                            }

                            @Override
                            public void onResultFailed(int errorCode) {
                                playBusy = false;
                                String msg = ErrorCodeData.getErrorMsg(errorCode);
                                // When the error code has no message, the fixed play-failure
                                // string is shown.
                                Toaster.show(TextUtils.isEmpty(msg) ? activity.getString(R.string.play_page_play_failed) : msg);
                            }
                        });
            }
            return;
        } else if ("morningcall".equalsIgnoreCase(action) || "bedtime".equalsIgnoreCase(action)
                || "inter_story".equalsIgnoreCase(action)) {
            // 这些类型不做处理
        } else if ("tag".equalsIgnoreCase(action) || "leaf".equalsIgnoreCase(action)) {
            // 跳转到播放列表页面
            PlayListActivity.launch(activity, data);
        } else if ("cate".equalsIgnoreCase(action)) {
            // 跳转到分类资源页面
            CateResourceActivity.launch(activity, data);
        } else if ("cls".equalsIgnoreCase(action)) {
            AllResourceSelectActivity.launch(activity, data);
            return;
        } else {
            // An act that matches none of the known values opens the guide dialog; both button
            // listeners do nothing here.
            DialogUtil.showGuideUpdateAppDialog(activity, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
    }

    /**
     * 当前模块
     * 
     * @param select_age 选中的年龄
     * @return 年龄匹配的模块，没有则为null
     */
    public static HomePageSelectModeles getModules(int select_age,
            List<HomePageSelectModeles> menus) {
        // Returns null for a null list or when no module matches. The first match wins, so when
        // two modules share age 3, a select_age of 3 returns the earlier one.
        if (menus != null) {
            for (HomePageSelectModeles m : menus) {
                if (select_age == m.getIntegerAge())
                    return m;
            }
        }

        return null;
    }

}
