package com.minonix.rtoyapp.playlist.ui.other;

import android.app.Activity;
import android.content.DialogInterface;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.bean.HomePageSelectModeles;
import com.minonix.rtoyapp.playlist.ui.activity.PlayListActivity;
import com.minonix.rtoyapp.resource.ui.activity.AllResourceSelectActivity;
import com.minonix.rtoyapp.resource.ui.activity.CateResourceActivity;
import com.minonix.rtoyapp.utils.DialogUtil;
import com.minonix.rtoyapp.utils.Util;

import java.util.List;

public class PlayUtil {
    /**
     * Static, so it is shared by every activity for the life of the process; no code shown here
     * ever sets it back to false.
     */
    private static boolean playBusy = false;

    /**
     * 按资源类型处理点击：播放或跳转到对应页面
     */
    public static void startPlayStatus(Activity activity, HomePageCenterData data) {

        // Stops before any launch or dialog so nothing is started from a finishing activity.
        if (Util.isActivityFinishing(activity)) // 页面已被销毁
            return;

        String action = data.getAct();

        // A "play" tap only sets the busy flag; once it is set, each later "play" tap only shows
        // the too-frequent toast.
        if ("play".equalsIgnoreCase(action)) {
            if (playBusy) {
                Toaster.show(R.string.operater_too_offen);
            } else {
                playBusy = true;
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
        if (menus != null) {
            for (HomePageSelectModeles m : menus) {
                if (select_age == m.getIntegerAge())
                    return m;
            }
        }

        return null;
    }

}
