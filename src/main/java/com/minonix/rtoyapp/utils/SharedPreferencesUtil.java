/*
 * Keeps app settings and one-time flags in a single private SharedPreferences file, reached
 * through the application context held in BaseApplication.mApp. Each feature-specific getter or
 * setter passes a fixed key string to one of the generic typed methods for boolean, int, long or
 * String. Each of those methods opens the file again, and writes go through apply(). Some keys are
 * prefixes joined with a master id or a caller-given string, so one logical setting holds a
 * separate value per entity. The guide methods are read-once flags: the first read also clears the
 * flag.
 */
package com.minonix.rtoyapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.minonix.appcommon.BaseApplication;
import com.minonix.rtoyapp.R;

/**
 * sharedpreference
 */
public class SharedPreferencesUtil {
    /**
     * Name of the preferences file shared by every accessor; changing it would make all values
     * stored earlier unreachable.
     */
    private static String prefsFileName = "common";

    /**
     * Key strings are what gets stored on disk, so a key's text must stay the same for older
     * stored values to be read back.
     */
    private static String keyLastHeartbeatCheck = "KEY_LAST_HEARTBEAT_CHECK";
    private static String keyHealthScore = "KEY_HEALTH_SCORE";
    private static String keyIsHealthed = "KEY_IS_HEALTHED";
    private static String keyFloating = "KEY_FLOATING";
    private static String keyAtHome = "KEY_AT_HOME";
    private static String keyFloatingX = "KEY_FLOATING_X";
    private static String keyFloatingY = "KEY_FLOATING_Y";

    private static String keyMasterInitDay = "KEY_MASTER_INIT_DAY";
    private static String keyPlayerWidth = "KEY_PLAYER_WIDTH";
    private static String keyPlayerHeight = "KEY_PLAYER_HEIGHT";

    private static String keyCurrSkillId = "KEY_CURR_SKILL_ID";
    private static String keyDownloadRes = "KEY_DOWNLOAD_RES";
    private static String keyAnimConfigVersionCode = "KEY_ANIM_CONFIG_VERSION_CODE";

    private static String keyAnimDownloadUrl = "KEY_ANIM_DOWNLOAD_URL";

    private static String keyAppNeedUpdate = "KEY_APP_NEED_UPDATE";

    /**
     * The stored key text is used exactly as written; editing its spelling would hide any value
     * already saved under it.
     */
    private static String keyAnimDownError = "KEY_ANIM_DOWN_ERRRO";

    private static String keyMsgFirstId = "KEY_MSG_FIRST_ID";
    private static String keyKeyboardHeight = "KEY_KEYSET_HEIGHT";

    private static String keyMasterVersion = "KEY_MASTER_VERSION";

    /**
     * These three keys are prefixes: each accessor appends a caller-supplied string, giving one
     * entry per such string.
     */
    private static String keyPlusCode = "PLUS_CODE";
    private static String keyShowDialog = "SHOW_DIALOG";
    private static String keyFirstVideo = "FIRST_VIDEO";

    private static String keyMasterPlay = "KEY_MASTER_PLAY";

    private static String keyFamilyDynamicsFirstId = "KEY_FAMILY_DYNAMICS_FIRST_ID";

    private static String keyMasterDetailApiLoadFinish = "KEY_MASTER_DETAIL_API_LOAD_FINISH";

    private static String keyOperationAutoShowdPlus = "KEY_OPERATION_AUTO_SHOWD_PLUS";
    private static String keyOperationAutoShowdS = "KEY_OPERATION_AUTO_SHOWD_S";

    private static String keyTtsNewResponse = "KEY_TTS_NEW_RESPONSE";

    private static String keyUserPhone = "KEY_USER_PHONE";

    // 首次引导
    private static String keyGuideTts = "KEY_GUIDE_TTS";
    /**
     * These guide keys are read only through the read-once isGuide methods below.
     */
    private static String keyGuideSelect = "KEY_GUIDE_SELECT";
    private static String keyGuideMorning = "KEY_GUIDE_MORNING";
    private static String keyGuideNight = "KEY_GUIDE_NIGHT";

    /**
     * Prefix joined with a master id, so each master keeps its own update start time.
     */
    private static String keyMasterUpdateTime = "MASTER_UPDATE_TIME";

    public static void setUserPhone(String phone) {
        setStringValue(keyUserPhone, phone);
    }

    public static String getUserPhone() {
        // Returns an empty string when no phone has been stored.
        return getStringValue(keyUserPhone, "");
    }

    public static void setCurrSkillId(int currSkillId) {
        setIntValue(keyCurrSkillId, currSkillId);
    }

    public static int getCurrSkillId(int defaultValue) {
        return getIntValue(keyCurrSkillId, defaultValue);
    }

    public static void setPlayerWidth(int width) {
        setIntValue(keyPlayerWidth, width);
    }

    public static int getPlayerWidth(int defaultValue) {
        return getIntValue(keyPlayerWidth, defaultValue);
    }

    public static void setPlayerHeight(int width) {
        setIntValue(keyPlayerHeight, width);
    }

    public static int getPlayerHeight(int defaultValue) {
        return getIntValue(keyPlayerHeight, defaultValue);
    }

    public static void setMasterInitDay(String day) {
        setStringValue(keyMasterInitDay, day);
    }

    public static String getMasterInitDay(String defaultValue) {
        return getStringValue(keyMasterInitDay, defaultValue);
    }

    public static void setFloatingX(int x) {
        setIntValue(keyFloatingX, x);
    }

    public static int getFloatingX(int defaultValue) {
        return getIntValue(keyFloatingX, defaultValue);
    }

    public static void setFloatingY(int y) {
        setIntValue(keyFloatingY, y);
    }

    public static int getFloatingY(int defaultValue) {
        return getIntValue(keyFloatingY, defaultValue);
    }

    public static void setLaskHeartbeat(long lastHeartbeat) {
        setLongValue(keyLastHeartbeatCheck, lastHeartbeat);
    }

    public static long getLaskHeartbeat() {
        // Returns 0 when no heartbeat time has been recorded.
        return getLongValue(keyLastHeartbeatCheck, 0);
    }

    public static void setHealthScore(int score) {
        setIntValue(keyHealthScore, score);
        // Storing any score also sets the healthed flag, so isHealthed() turns true after the
        // first score is saved; nothing here sets it back to false.
        setBooleanValue(keyIsHealthed, true);
    }

    public static int getHealthScore() {
        return getIntValue(keyHealthScore, 0);
    }

    public static void setFloating(boolean isFloating) {
        setBooleanValue(keyFloating, isFloating);
    }

    public static boolean getFloating() {
        // Defaults to true, so floating counts as on until it is explicitly stored as false.
        return getBooleanValue(keyFloating, true);
    }

    public static void setAtHome(boolean atHome) {
        setBooleanValue(keyAtHome, atHome);
    }

    public static boolean isAtHome() {
        return getBooleanValue(keyAtHome, false);
    }

    public static boolean isHealthed() {
        return getBooleanValue(keyIsHealthed, false);
    }

    public static boolean isDownloadDialogShowed() {
        return getBooleanValue(keyDownloadRes, false);
    }

    public static void setDownloadDialogShow(boolean flag) {
        setBooleanValue(keyDownloadRes, flag);
    }

    public static void setAnimConfigVersioncode(String animConfigVersioncode) {
        // Null or empty input is ignored and the earlier stored value is kept; the getter falls
        // back to "0" when nothing was ever stored.
        if (!TextUtils.isEmpty(animConfigVersioncode)) {
            setStringValue(keyAnimConfigVersionCode, animConfigVersioncode);
        }
    }

    public static String getAnimConfigVersioncode() {
        return getStringValue(keyAnimConfigVersionCode, "0");
    }

    public static void setAnimDownloadConfigUrl(String animDownloadConfigUrl) {
        // Null or empty input is ignored, so an empty response cannot wipe a URL saved earlier.
        if (!TextUtils.isEmpty(animDownloadConfigUrl)) {
            setStringValue(keyAnimDownloadUrl, animDownloadConfigUrl);
        }
    }

    public static String getAnimDownloadConfigUrl() {
        return getStringValue(keyAnimDownloadUrl, "");
    }

    public static boolean getNeedUpdate() {
        return getBooleanValue(keyAppNeedUpdate, false);
    }

    public static void setNeedUpdate(boolean needUpdate) {
        setBooleanValue(keyAppNeedUpdate, needUpdate);
    }

    public static boolean getAnimDownError() {
        return getBooleanValue(keyAnimDownError, false);
    }

    public static void setAnimDownError(boolean needUpdate) {
        setBooleanValue(keyAnimDownError, needUpdate);
    }

    public static void setMsgFirstId(String masterId, int id) {
        // The key is the prefix plus masterId, e.g. prefix + "42", so each master has its own id;
        // a null masterId is concatenated as the text "null".
        setIntValue(keyMsgFirstId + masterId, id);
    }

    public static int getMsgFirstId(String masterId) {
        return getIntValue(keyMsgFirstId + masterId, 0);
    }

    public static void setFamilyDynamicsFirstId(String masterId, int id) {
        // Per-master value, keyed the same way as the message id above; the getter returns 0 for a
        // master with no stored value.
        setIntValue(keyFamilyDynamicsFirstId + masterId, id);
    }

    public static int getFamilyDynamicsFirstId(String masterId) {
        return getIntValue(keyFamilyDynamicsFirstId + masterId, 0);
    }

    public static void setKeyboardHeight(int height) {
        setIntValue(keyKeyboardHeight, height);
    }

    public static int getKeyboardHeight() {
        // When no height has been saved, the default is the keyboard_height dimension converted to
        // pixels, looked up again on every call.
        return getIntValue(keyKeyboardHeight, BaseApplication.mApp.getResources().getDimensionPixelSize(R.dimen.keyboard_height));
    }

    public static void setMasterVersion(String version) {
        setStringValue(keyMasterVersion, version);
    }

    public static String getMasterVersion() {
        return getStringValue(keyMasterVersion, "");
    }

    public static boolean getMasterPlay() {
        return getBooleanValue(keyMasterPlay, false);
    }

    public static void setMasterPlay(boolean isPlay) {
        setBooleanValue(keyMasterPlay, isPlay);
    }

    public static void setMasterUpdingStartTime(long startTime) {
        // The master id is read at call time, so the value goes to whichever master is current;
        // after switching masters, the getter reads a different entry.
        String curMasterId = AccountUtil.getCurrentMasterId();
        setLongValue(keyMasterUpdateTime + curMasterId, startTime);

    }

    public static long getMasterUpdingStartTime() {
        String curMasterId = AccountUtil.getCurrentMasterId();
        // -1 means no update start time is recorded for the current master.
        return getLongValue(keyMasterUpdateTime + curMasterId, -1);
    }

    public static void resetMasterUpdateingTime() {
        // Clears the current master's entry by storing -1, the same value the getter returns when
        // the key is absent.
        setMasterUpdingStartTime(-1);
    }

    public static void resetMasterUpdateingTime(String masterID) {
        // Clears the entry for the given master rather than the current one, so a master that is
        // not selected can be reset.
        String curMasterId = masterID;
        setLongValue(keyMasterUpdateTime + curMasterId, -1);

    }

    public static boolean getMasterDetailLoaded() {
        return getBooleanValue(keyMasterDetailApiLoadFinish, false);
    }

    public static void setMasterDetailLoaded() {
        // Only ever stores true; this class has no way to reset the flag to false.
        setBooleanValue(keyMasterDetailApiLoadFinish, true);
    }

    public static int getOperationShowTimes(boolean isPlus) {

        // isPlus selects one of two separate counters; each starts at 0.
        return getIntValue(isPlus ? keyOperationAutoShowdPlus : keyOperationAutoShowdS, 0);
    }

    public static void setOperationShowTiems(boolean isPlus, int times) {
        setIntValue(isPlus ? keyOperationAutoShowdPlus : keyOperationAutoShowdS, times);
    }

    public static boolean getBooleanValue(String key, boolean defaultValue) {
        // Generic reader that returns defaultValue when the key is absent; if the key holds
        // another type, Android's getBoolean throws ClassCastException.
        return BaseApplication.mApp.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void setBooleanValue(String key, boolean value) {
        SharedPreferences.Editor editor = BaseApplication.mApp.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        // apply() updates the in-memory values at once and writes to disk in the background
        // without reporting failure, so a read right after a write already sees the new value.
        editor.apply();
    }

    public static void setIntValue(String key, int value) {
        SharedPreferences.Editor editor = BaseApplication.mApp.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getIntValue(String key, int value) {
        // The second parameter is the default returned when the key is absent, not a value to
        // store.
        return BaseApplication.mApp.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getInt(key, value);
    }

    public static void setLongValue(String key, long value) {
        // Same pattern as the other writers: a new editor for each call, with the single change
        // applied asynchronously.
        SharedPreferences.Editor editor = BaseApplication.mApp.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLongValue(String key, long value) {
        return BaseApplication.mApp.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getLong(key, value);
    }

    public static void setStringValue(String key, String value) {
        SharedPreferences.Editor editor = BaseApplication.mApp.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getStringValue(String key, String value) {
        // Returns the default when the key is absent; this is how the empty-string and "0"
        // fallbacks in the specific getters come about.
        return BaseApplication.mApp.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getString(key, value);
    }

    public static String getTtsNewResponseJson() {
        return getStringValue(keyTtsNewResponse, "");
    }

    public static void setTtsNewResponseJson(String json) {
        setStringValue(keyTtsNewResponse, json);
    }

    public static boolean isNotTtsVersion(String s) {
        // True when the code stored for s is 84 or lower, which includes never stored, since the
        // default is 0; e.g. stored 85 gives false.
        return getIntValue(keyPlusCode + s, 0) <= 84;
    }

    public static void setPlusVersionCode(String s, int code) {
        setIntValue(keyPlusCode + s, code);
    }

    public static boolean isShowNotTtsVersion(String s) {
        // Defaults to false, so the flag for a given s is off until setShowNotTtsVersion stores
        // true.
        return getBooleanValue(keyShowDialog + s, false);
    }

    public static void setShowNotTtsVersion(String s, boolean isShow) {
        setBooleanValue(keyShowDialog + s, isShow);
    }

    public static boolean isFirstVideo(String s) {
        // Defaults to true, so every s counts as a first video until setFirstVideo stores false
        // for it.
        return getBooleanValue(keyFirstVideo + s, true);
    }

    public static void setFirstVideo(String s, boolean isFirst) {
        setBooleanValue(keyFirstVideo + s, isFirst);
    }

    public static boolean isGuideTts() {
        // Read-once flag: the first call finds the default true, stores false and returns true;
        // every later call returns false until the preferences are cleared.
        boolean b = getBooleanValue(keyGuideTts, true);
        if (b) {
            setBooleanValue(keyGuideTts, false);
        }
        return b;
    }

    public static boolean isGuideSelect() {
        // Same read-once pattern as isGuideTts, kept under its own key so each guide is shown once
        // on its own.
        boolean b = getBooleanValue(keyGuideSelect, true);
        if (b) {
            setBooleanValue(keyGuideSelect, false);
        }
        return b;
    }

    public static boolean isGuideMorning() {
        // Read-once, like the other guide flags: true on the first call only.
        boolean b = getBooleanValue(keyGuideMorning, true);
        if (b) {
            setBooleanValue(keyGuideMorning, false);
        }
        return b;
    }

    public static boolean isGuideNight() {
        // Read-once, like the other guide flags: true on the first call only.
        boolean b = getBooleanValue(keyGuideNight, true);
        if (b) {
            setBooleanValue(keyGuideNight, false);
        }
        return b;
    }
}
