/*
 * Gathers shared values for the home page code: shared-preference keys, broadcast action names,
 * update-check defaults, a cache directory path, an assets file path and timing values. All
 * members are static finals, so they are read without an instance.
 */
package com.minonix.rtoyapp.home.other;

import com.minonix.rtoyapp.RToyApplication;
import com.minonix.rtoyapp.utils.Util;

import java.io.File;

public class HomePageConstant {

    public static final String BROADCAST_STATE_CHANGE_PUSH_INCOMING = "ACTION_BROADCAST_STATE_CHANGE_PUSH_INCOMING";

    public static final String HOMEPAGE_SP_KEY_PRE = "homepage_sp";
    //SharedPre保存的资源文件

    public static final String SP_MORNIGCALL_NEED_SHOW = "SP_MORNIGCALL_NEED_SHOW";
    public static final String SP_BEDTIME_NEED_SHOW = "SP_BEDTIME_NEED_SHOW";
    public static final String SP_INTERACTIVE_STORY_SHOW = "SP_INTERACTIVE_STORY_SHOW";

    // 变声玩教具文件的定时清理间隔
    public static final String HOMEPAGE_KEY_CLEAR_CHANGE_VOCIE_FILE_DURATION ="HOMEPAGE_KEY_CLEAR_CHANGE_VOCIE_FILE_DURATION";
    /**
     * Two days in milliseconds: 24*60*60*1000 is 86,400,000 per day, and times 2 gives
     * 172,800,000. Every factor is an int, but the product stays below Integer.MAX_VALUE
     * (2,147,483,647), so it does not overflow before it widens to long.
     */
    public static final long CLEAR_CHANGE_VOCIE_FILE_DURATION = 24*60*60*1000*2;

    //主页相关配置
    public static final String HOMEPAGE_CURRENT_PLAYING_RESOURCE = "HOMEPAGE_CURRENT_PLAYING_RESOURCE";
    public static final String HOMEPAGE_CURRENT_STOPED_RESOURCE = "HOMEPAGE_CURRENT_STOPED_RESOURCE";
    public static final String HOMEPAGE_CURRENT_PLAYING_RESOURCE_IMAGE = "HOMEPAGE_CURRENT_PLAYING_RESOURCE_IMAGE";
    public static final String HOMEPAGE_CURRENT_PLAYING_RESOURCE_CONTENT = "HOMEPAGE_CURRENT_PLAYING_RESOURCE_CONTENT";

    public static final String HOMEPAGE_CHECK_UPDATE_DEFAULT_VNAME = "1.0.0.0";
    public static final int HOMEPAGE_CHECK_UPDATE_DEFAULT_VCODE = 0;
    /**
     * The default file name ends in the same 0 as the default version code above.
     */
    public static final String HOMEPAGE_CHECK_UPDATE_DEFAULT_FILENAME = "app.homepage.0";
    public static final String HOMEPAGE_CHECK_UPDATE_SPILTER = ",";
    public static final long CHECK_UPDATE_DURATION = 0;
    public static final String HOMEPAGE_KEY_LAST_CHECK_TIME_PRE = "homepage_key_last_check_update_pre";

    /**和HOMEPAGE FRAGMENT 相关的擦广播定义*/
    public static final java.lang.String BROADCAST_HOMEPAGE_TOOGLE = "BROADCAST_HOMEPAGE_TOOGLE";

    /**
     * Computed once, when the class is first initialized, from RToyApplication.mApp as it is at
     * that moment. Later changes to that field do not change this path, which ends in a homepage
     * folder under the app's file directory.
     */
    public static final String HOMEPAGE_BASE_CONFIG_FILE_CACHE_DIR = Util.getFileDirPath(RToyApplication.mApp) + File.separator + "homepage";
    public static final java.lang.String HOMEPAGE_ASSETS_CONFIG_FILE = "json/homepage.json";

    public static final java.lang.String BROADCAST_UPDATE_HOMEPAGECENTER_FRAGMENT = "BROADCAST_UPDATE_HOMEPAGECENTER_FRAGMENT";

    public static final java.lang.String REFRESH_CENTER_WITH_DOWNLOAD_DATA = "REFRESH_CENTER_WITH_DOWNLOAD_DATA";
    /**VOLUME配置*/
    public static final double VOLUME_DENOMINATOR = 1;

    public static final java.lang.String BROADCAST_GUIDE_SHOWED = "BROADCAST_GUIDE_SHOWED";
    /**
     * Unlike the long durations above, this value is an int.
     */
    public static final int HOMEPAGE_PLAY_STATE_DURATION = 5000;

    /**首页播放列表更新广播*/
    public static final String BROADCAST_REFRESH_PLAY_LIST = "BROADCAST_REFRESH_PLAY_LIST";

    public static final String BROADCAST_REFRESH_HOMEPAGE_CENTER_DATA = "BROADCAST_REFRESH_HOMEPAGE_CENTER_DATA";
}
