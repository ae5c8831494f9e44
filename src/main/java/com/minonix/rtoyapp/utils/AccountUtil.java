/*
 * Keeps the signed-in account's state through SerialUtil: login data with its list of masters,
 * plus per-master maps for versions, info items and baby info, and a message cache and response
 * map. Master methods read the login data, change the returned object and write it back with
 * setLoginData. At most one master should carry the used flag, which marks the current one;
 * setCurrentMasterId sets it and also passes the id and that master's app id to AccountManager.
 * The version and baby-info maps are keyed by the current master id, so what they return follows
 * whichever master is current.
 */
package com.minonix.rtoyapp.utils;

import android.text.TextUtils;

import com.minonix.rtoyapp.RToyApplication;
import com.minonix.rtoyapp.bean.InfoItem;
import com.minonix.rtoyapp.bean.ResponseListData;
import com.minonix.rtoyapp.model.data.BabyInfoData;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.model.data.MsgData;
import com.minonix.rtoyapp.model.data.User;
import com.minonix.sdk.account.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountUtil {
    /**
     * 给定deviceID查询当前账户是否已经绑定
     */
    public static boolean isHaveMasterID(String deviceId) {
        // Null or empty deviceId, missing login data and an empty master list all give false; null
        // entries in the list are skipped.
        LoginData loginData = getLoginData();
        if (loginData != null && loginData.getMasters() != null && !loginData.getMasters().isEmpty() &&
                !TextUtils.isEmpty(deviceId)) {
            for (MasterDetail master : loginData.getMasters()) {
                if (master != null && deviceId.equals(master.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 返回账号下有多少个主服
     */
    public static int getMasterCount() {
        // Counts only non-null entries, so a list of [A, null, B] gives 2, not its size of 3.
        int count = 0;
        LoginData loginData = getLoginData();
        if (loginData != null && loginData.getMasters() != null && !loginData.getMasters().isEmpty()) {
            for (MasterDetail detail : loginData.getMasters()) {
                if (detail != null) {
                    count++;
                }
            }
        }
        return count;
    }

    public static MasterDetail getMasterById(String masterId) {
        if (TextUtils.isEmpty(masterId)) {
            return null;
        }
        LoginData loginData = getLoginData();
        if (loginData == null) {
            return null;
        }
        List<MasterDetail> masters = loginData.getMasters();
        if (masters == null || masters.isEmpty()) {
            return null;
        }
        for (MasterDetail master : masters) {
            // Entries with a null or empty id are skipped, so an empty masterId can never match;
            // it returns null earlier anyway.
            if (master == null || TextUtils.isEmpty(master.getId())) {
                continue;
            }
            if (master.getId().equals(masterId)) {
                return master;
            }
        }
        return null;
    }

    public static String getCurrentMasterId() {
        MasterDetail masterDetail = getCurrentMaster();
        return masterDetail != null ? masterDetail.getId() : null;
    }

    public static MasterDetail getCurrentMaster() {
        MasterDetail masterDetail = null;
        LoginData loginData = getLoginData();
        if (loginData == null) {
            return null;
        }
        List<MasterDetail> masters = loginData.getMasters();
        if (masters == null || masters.isEmpty()) {
            return null;
        }

        //如果已经设置了使用中的ID,则获取当前使用中
        ArrayList<MasterDetail> masterDetails = new ArrayList<>();
        masterDetails.addAll(masters);
        for (MasterDetail item : masterDetails) {
            if (item.isUsed()) {
                masterDetail = item;
                break;
            }
        }

        // When no master is marked used, the first one becomes current, and setCurrentMasterId
        // also writes that choice to storage and AccountManager, so this getter can have side
        // effects.
        if (masterDetail == null) {
            masterDetail = masters.get(0);
            setCurrentMasterId(masterDetail.getId());
        }
        return masterDetail;
    }

    public static boolean delMasterDetail(MasterDetail item) {
        boolean isDeled = false;
        if (item != null) {
            LoginData loginData = getLoginData();
            if (loginData != null) {
                List<MasterDetail> masters = loginData.getMasters();
                if (masters != null && !masters.isEmpty()) {
                    // remove uses equals, and storage is written only when something was actually
                    // removed; the caller gets that result back.
                    isDeled = masters.remove(item);
                    if (isDeled) {
                        loginData.setMasters(masters);
                        setLoginData(loginData);
                    }
                }
            }
        }
        return isDeled;
    }

    public static void setMasterDetail(MasterDetail masterDetail) {
        putMasterDetail(masterDetail, true);
    }

    /**
     * Masters are matched by indexOf, so equals decides whether this is a replace or an append. A
     * new entry is always marked used and becomes the current master, and the others lose their
     * flag.
     */
    private static void putMasterDetail(MasterDetail masterDetail, boolean isEnable) {
        if (masterDetail == null || TextUtils.isEmpty(masterDetail.getId())) {
            return;
        }
        LoginData loginData = getLoginData();
        if (loginData == null) {
            return;
        }
        List<MasterDetail> masters = loginData.getMasters();
        // An empty or missing list takes the else branch, where the entry becomes the only master
        // but setCurrentMasterId and the baby-info sync are not run.
        if (masters != null && !masters.isEmpty()) {
            int index = masters.indexOf(masterDetail);
            if (index < 0) {
                masterDetail.setUsed(true);
                masterDetail.setEnabled(isEnable);
                masters.add(masterDetail);
            } else {
                // A replaced entry keeps the used flag of the entry it replaces and stays at the
                // same index, so the order of masters does not change.
                masterDetail.setUsed(masters.get(index).isUsed());
                masterDetail.setEnabled(isEnable);
                masters.remove(index);
                masters.add(index, masterDetail);
            }
            loginData.setMasters(masters);
            setLoginData(loginData);
            if (index < 0) {
                setCurrentMasterId(masterDetail.getId());
            }
            // Baby info is synced only on this branch, and only when the saved master is the
            // current one, since it is keyed by the current master id.
            if (TextUtils.equals(masterDetail.getId(), getCurrentMasterId())) {
                syncCurrentBabyInfo(masterDetail.getBabyinfo());
            }
        } else {
            masterDetail.setUsed(true);
            masterDetail.setEnabled(isEnable);
            List<MasterDetail> newMasterDetailList = new ArrayList<>();
            newMasterDetailList.add(masterDetail);
            loginData.setMasters(newMasterDetailList);
            setLoginData(loginData);
        }
    }

    public static void setCurrentMasterId(String masterId) {
        try {
            // Any exception in these steps is caught and printed, so callers get no signal that
            // the switch failed.
            LoginData loginData = getLoginData();
            if (loginData == null) {
                return;
            }
            if (TextUtils.isEmpty(masterId)) {
                return;
            }
            List<MasterDetail> masters = loginData.getMasters();
            if (masters == null || masters.isEmpty()) {
                return;
            }
            MasterDetail targetMaster = null;
            // Every other master has its used flag cleared. If no id matches, all flags end up
            // cleared and targetMaster stays null.
            for (MasterDetail item : masters) {
                if (item != null) {
                    if (TextUtils.equals(masterId, item.getId())) {
                        targetMaster = item;
                        item.setUsed(true);
                    } else {
                        item.setUsed(false);
                    }
                }
            }
            loginData.setMasters(masters);
            setLoginData(loginData);
            // The device id is given to AccountManager even when no master in the list has that
            // id.
            AccountManager accountManager = new AccountManager(RToyApplication.mApp);
            accountManager.setDeviceId(masterId);
            //只对主服的appid进行判断
            String appid = "YOUR_APP_ID";
            // A matching master's app id replaces the default value; without a match the default
            // is passed to setAppID.
            if (null != targetMaster) {
                appid = targetMaster.getAppId();
            }
            accountManager.setAppID(appid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteMaster(MasterDetail masterDetail) {
        // Unlike delMasterDetail, this writes the list back whether or not remove found the entry,
        // and returns nothing.
        if (isLogin()) {
            LoginData loginData = getLoginData();
            List<MasterDetail> currentMasters = loginData.getMasters();
            if (currentMasters != null && !currentMasters.isEmpty()) {
                currentMasters.remove(masterDetail);
                loginData.setMasters(currentMasters);
                setLoginData(loginData);
            }
        }
    }

    public static String getUserId() {
        if (!isLogin()) {
            // Returns an empty string rather than null when no user is signed in.
            return "";
        }
        LoginData loginData = getLoginData();
        return loginData == null ? "" : loginData.getUserId();
    }

    public static User getCurrentUser() {
        try {
            // Any exception, such as a null current master or user list, is swallowed and gives
            // null. getUserId is read again for each user compared.
            MasterDetail master = getCurrentMaster();
            List<User> users = master.getUsers();
            for (User user : users) {
                if (user.getUserId().equals(getUserId())) {
                    return user;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static int getUserNum() {
        try {
            MasterDetail master = getCurrentMaster();
            // A null master, a null list and an empty list all give 0.
            ArrayList<User> users = master.getUsers();
            if (users != null && !users.isEmpty()) {
                return users.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean isManager() {
        try {
            // No matching current user means a NullPointerException here, which the catch turns
            // into false.
            User user = getCurrentUser();
            return user.isManager();
        } catch (Exception e) {
        }
        return false;
    }

    public static void clearCache() {
        setLoginData(null);
    }

    public static void setLoginData(LoginData loginData) {
        SerialUtil.writeLoginData(loginData);
    }

    public static boolean isLogin() {
        LoginData loginData = getLoginData();
        // Login data with no userId counts as signed out, even when it is stored.
        return loginData != null && !TextUtils.isEmpty(loginData.getUserId());
    }

    public static LoginData getLoginData() {
        return SerialUtil.readLoginData();
    }

    public static void setMasterVersion(String version) {
        try {
            // A null version is ignored, so a stored version can't be cleared this way.
            if (version == null) {
                return;
            }
            Map<String, String> versionMap = loadMasterVersionMap();
            if (versionMap == null) {
                versionMap = new HashMap<>();
            }
            // The version is stored under whichever master is current at the time of the call.
            versionMap.put(AccountUtil.getCurrentMasterId(), version);
            saveMasterVersionMap(versionMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getCurrentMasterVersion() {
        try {
            Map<String, String> versionMap = loadMasterVersionMap();
            // Returns null when the map is missing, empty, or has no entry for the current master.
            return versionMap != null && !versionMap.isEmpty() ? versionMap.get(
                    AccountUtil.getCurrentMasterId()) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setMsgCacheDataList(Map<String, List<MsgData>> msgCacheDataList) {
        SerialUtil.writeMsgCache(msgCacheDataList);
    }

    public static Map<String, List<MsgData>> getMsgCacheDataList() {
        return SerialUtil.readMsgCacheDataList();
    }

    private static void saveMasterVersionMap(Map<String, String> masterVersionMap) {
        SerialUtil.writeMasterVersion(masterVersionMap);
    }

    private static Map<String, String> loadMasterVersionMap() {
        return SerialUtil.readMasterVersion();
    }

    public static void setMasterInfo(String masterId, List<InfoItem> infoItemList) {
        Map<String, List<InfoItem>> masterInfoMap = SerialUtil.readMasterInfo();
        if (null == masterInfoMap) {
            masterInfoMap = new HashMap<>();
        }
        // A null or empty list removes the master's entry; for example, passing an empty list for
        // id "m1" deletes "m1" from the stored map.
        if (null != infoItemList && infoItemList.size() > 0) {
            masterInfoMap.put(masterId, infoItemList);
        } else {
            masterInfoMap.remove(masterId);
        }
        SerialUtil.writeMasterInfo(masterInfoMap);
    }

    public static List<InfoItem> getMasterInfo(String masterId) {
        Map<String, List<InfoItem>> masterInfoMap = SerialUtil.readMasterInfo();
        // An empty list comes back only when no map is stored at all; a stored map without this
        // master id gives null.
        return null != masterInfoMap ? masterInfoMap.get(masterId) : new ArrayList<InfoItem>(0);
    }

    public static void setResponseMap(Map<String, List<ResponseListData>> responseMap) {
        SerialUtil.writeResponseList(responseMap);
    }

    public static Map<String, List<ResponseListData>> getResponseMap() {
        return SerialUtil.readResponseList();
    }

    public static BabyInfoData getCurrentBabyInfoData() {
        return getCurrentBabyInfoData(AccountUtil.getCurrentMasterId());
    }

    public static BabyInfoData getCurrentBabyInfoData(String masterId) {
        Map<String, BabyInfoData> babyInfoDataList = SerialUtil.readBabyInfoDataList();
        return null != babyInfoDataList ? babyInfoDataList.get(masterId) : null;
    }

    public static void setCurrentBabyInfoData(BabyInfoData babyInfoData) {
        setCurrentBabyInfoData(AccountUtil.getCurrentMasterId(), babyInfoData);
    }

    public static void setCurrentBabyInfoData(String masterId, BabyInfoData babyInfoData) {
        Map<String, BabyInfoData> babyInfoDataList = SerialUtil.readBabyInfoDataList();
        if (null == babyInfoDataList) {
            babyInfoDataList = new HashMap<>();
        }
        // A null babyInfoData removes the entry for that master instead of storing null.
        if (babyInfoData != null) {
            babyInfoDataList.put(masterId, babyInfoData);
        } else {
            babyInfoDataList.remove(masterId);
        }
        SerialUtil.writeBabyInfoDataList(babyInfoDataList);
    }

    public static int getMasterBabyAge() {
        MasterDetail masterDetail = getCurrentMaster();
        // Returns 0 when there is no current master.
        return masterDetail != null ? masterDetail.getAge() : 0;
    }

    private static void syncCurrentBabyInfo(BabyInfoData babyInfoData) {
        // Baby info without an age counts as no info and deletes the cached entry for the current
        // master.
        if (babyInfoData != null && babyInfoData.getAge() != null) {
            BabyInfoData localCache = getCurrentBabyInfoData(AccountUtil.getCurrentMasterId());
            if (null == localCache) {
                localCache = new BabyInfoData();
            }
            // Only these six fields are copied onto the cached object, so any other fields already
            // stored in the cache keep their values.
            localCache.setImg(babyInfoData.getImg());
            localCache.setAge(babyInfoData.getAge());
            localCache.setTips(babyInfoData.getTips());
            localCache.setTags(babyInfoData.getTags());
            localCache.setNickname(babyInfoData.getNickname());
            localCache.setBabyId(babyInfoData.getBabyId());
            setCurrentBabyInfoData(AccountUtil.getCurrentMasterId(), localCache);
        } else {
            setCurrentBabyInfoData(AccountUtil.getCurrentMasterId(), null);
        }
    }
}
