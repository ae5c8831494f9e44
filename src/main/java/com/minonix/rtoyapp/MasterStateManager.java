/*
 * Keeps the current master device's playback status and the account's device list up to date by
 * polling through a main-thread Handler, where each request is one Handler message. handleMessage
 * sends a request only when its precondition holds. The result listeners then reschedule, back off
 * after an error, or on error -5001 register a connectivity receiver that restarts both polls once
 * the network is back. Push messages and triggerRequestStatus move the next request forward. A
 * successful status is stored in masterStatus and posted on EventBus as a MasterStatusChangeEvent.
 */
package com.minonix.rtoyapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.bean.MasterStatusData;
import com.minonix.rtoyapp.event.MasterStatusChangeEvent;
import com.minonix.rtoyapp.model.data.DeviceListData;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.model.data.PlayInfoContent;
import com.minonix.rtoyapp.model.data.PlayInfoExtras;
import com.minonix.rtoyapp.push.EPushMessageType;
import com.minonix.rtoyapp.push.PushMessageManager;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.NetworkUtil;
import com.minonix.sdk.device.DeviceManager;
import com.minonix.sdk.resource.ResourceManager;

import de.greenrobot.event.EventBus;

/**
 * Eager singleton whose constructor reads RToyApplication.mApp, so the class must not be loaded
 * before Application.onCreate has set that field.
 */
public class MasterStateManager implements Handler.Callback {
    private static final MasterStateManager sInstance = new MasterStateManager();
    /**
     * These what codes are also the keys passed to removeMessages, so each kind of request has a
     * single pending slot.
     */
    private final static int MSG_REQUEST_MASTER_STATUS = 110;
    private final static int MSG_REQUEST_DEVICE_LIST = 111;
    /**
     * Null until the first successful poll; it is only ever replaced by a non-null result, never
     * cleared.
     */
    private MasterStatusData masterStatus;
    private ResourceManager resourceManager;
    private DeviceManager deviceManager;
    private Handler handler;
    private Context context;
    /**
     * Registered only after a -5001 failure. On the first broadcast that finds the network
     * available, it unregisters itself and fires both requests at once. Both listeners share this
     * one receiver object.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("MasterStateManager", "onReceive:" + intent);
            if (NetworkUtil.isNetworkAvailable(context)) {
                context.unregisterReceiver(this);
                scheduleMessage(MSG_REQUEST_MASTER_STATUS, 0);
                scheduleMessage(MSG_REQUEST_DEVICE_LIST, 0);
                Log.d("MasterStateManager", "Network is ok!");
            } else {
                Log.d("MasterStateManager", "Network is not ok!");
            }
        }
    };
    /**
     * Success, even with null data, polls again after 60 s. Any failure other than -5001 retries
     * after 15 s. A -5001 failure stops the timer and waits for connectivity instead.
     */
    private CommonResultListener<MasterStatusData> masterStatusListener = new CommonResultListener<MasterStatusData>() {

        @Override
        public void onResultSuccess(MasterStatusData data) {
            if (data != null) {
                masterStatus = data;
                postMasterStatus(data);
            } else {
                Log.e("MasterStateManager", "onResultSuccess data is null!");
            }

            // 60 * 1000 = 60000 ms; rescheduling here keeps the status poll running for as long as
            // a current master id is set.
            scheduleMessage(MSG_REQUEST_MASTER_STATUS, 60 * 1000);
        }

        @Override
        public void onResultFailed(int errorCode) {
            // -5001: network error
            if (errorCode != -5001) {
                final int delayMills = 15 * 1000;
                Log.d("MasterStateManager", "normal error! wait " + delayMills + "ms retry!");
                scheduleMessage(MSG_REQUEST_MASTER_STATUS, delayMills);
            } else {
                Log.d("MasterStateManager", "net error! wait network!");
                // If registration throws, the status poll stays stopped until a push message or
                // triggerRequestStatus schedules it again.
                try {
                    context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * A non-empty list is copied into the stored LoginData and ends the device-list poll. A null
     * or empty list asks again after 60 s, and failures are handled as in masterStatusListener.
     */
    private CommonResultListener<DeviceListData> deviceListListener = new CommonResultListener<DeviceListData>() {

        @Override
        public void onResultSuccess(DeviceListData data) {
            if (data != null && data.getMcids().size() != 0) {
                Log.d("MasterStateManager", "getDeviceList:" + data.getMcids().size());
                LoginData loginData = AccountUtil.getLoginData();
                if (loginData != null) {
                    loginData.setMasters(data.getMcids());
                    AccountUtil.setLoginData(loginData);
                    // Keeps an existing choice; index 0 is picked only when no current master id
                    // is stored yet.
                    if (TextUtils.isEmpty(AccountUtil.getCurrentMasterId())) {
                        AccountUtil.setCurrentMasterId(loginData.getMasters().get(0).getId());
                    }
                } else {
                    Log.e("MasterStateManager", "no login!");
                }
            } else {
                Log.e("MasterStateManager", "getDeviceList is empty! wait...");
                scheduleMessage(MSG_REQUEST_DEVICE_LIST, 60 * 1000);
            }
        }

        @Override
        public void onResultFailed(int errorCode) {
            // -5001: network error
            if (errorCode != -5001) {
                final int delayMills = 15 * 1000;
                Log.d("MasterStateManager", "get device list normal error! wait " + delayMills + "ms retry!");
                scheduleMessage(MSG_REQUEST_DEVICE_LIST, delayMills);
            } else {
                Log.d("MasterStateManager", "net error! wait network!");
                try {
                    context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Player state changes refresh the status after 2000 ms, while attach and detach messages
     * fetch the device list at once. Because scheduleMessage replaces a pending message, a burst
     * of pushes collapses into one request.
     */
    private PushMessageManager.PushMessageListener pushListener = new PushMessageManager.PushMessageListener() {
        @Override
        public void onReceiveNewMessage(EPushMessageType type) {
            Log.d("MasterStateManager", "onReceiveNewMessage type:" + type);
            int delayMills = 0;
            if (EPushMessageType.Player_State_Changed == type) {
                scheduleMessage(MSG_REQUEST_MASTER_STATUS, 2000);
            } else if (EPushMessageType.Account_Attach_Device == type) {
                scheduleMessage(MSG_REQUEST_DEVICE_LIST, delayMills);
            } else if (EPushMessageType.Account_Detach_Device == type) {
                scheduleMessage(MSG_REQUEST_DEVICE_LIST, delayMills);
            } else {
                Log.e("MasterStateManager", "error type:" + type + " dispatched!");
            }
        }
    };

    private MasterStateManager() {
        super();
        this.resourceManager = new ResourceManager(RToyApplication.mApp);
        this.deviceManager = new DeviceManager(RToyApplication.mApp);
        // Bound to the main Looper, so handleMessage and therefore every request start on the main
        // thread.
        this.handler = new Handler(Looper.getMainLooper(), this);
        this.context = RToyApplication.mApp;
    }

    public static MasterStateManager getInstance() {
        return sInstance;
    }

    /**
     * 返回主人机信息
     *
     * @return
     */
    public MasterStatusData getMasterStatusData() {
        return masterStatus;
    }

    private void postMasterStatus(MasterStatusData status) {
        EventBus.getDefault().post(new MasterStatusChangeEvent(status));
    }

    /**
     * 主动触发轮询
     */
    public void triggerRequestStatus(int delayMills) {
        scheduleMessage(MSG_REQUEST_MASTER_STATUS, delayMills);
    }

    private void scheduleMessage(int type, int delayMills) {
        // Removing before sending makes a new call replace rather than add to a pending request;
        // for example, a 2000 ms push refresh cancels a queued 60000 ms poll.
        handler.removeMessages(type);
        handler.sendEmptyMessageDelayed(type, delayMills);
    }

    /**
     * 返回正在播放的主界面数据
     *
     * @return
     */
    public HomePageCenterData getPlayingHomePageData() {
        // Stays null when nothing is playing. Otherwise fields are copied across, with the
        // content's catid becoming pid.
        HomePageCenterData data = null;
        PlayInfoContent content = getPlayingContent();
        if (content != null) {
            data = new HomePageCenterData();
            data.setTitle(content.getTitle());
            data.setId(content.getId());
            data.setPid(content.getCatid());
            data.setCateImageUrl(content.getCateImageUrl());
            data.setFavoriteId(content.getFavoriteId());
            data.setCategoryName(content.getCname());
        }
        return data;
    }

    /**
     * 返回正在播放的内容
     *
     * @return
     */
    private PlayInfoContent getPlayingContent() {
        // Walks from status to playinfo to extras to content, returning null at the first missing
        // link.
        if (masterStatus != null && masterStatus.getPlayinfo() != null) {
            PlayInfoExtras extra = masterStatus.getPlayinfo().getExtras();
            if (extra != null) {
                return extra.getContent();
            }
        }

        return null;
    }

    /**
     * 判断正在播放的内容，逻辑是一级id和二级id相同。
     *
     * @return
     */
    public boolean isPlaying(int catId, int id) {
        PlayInfoContent content = getPlayingContent();
        // Both ids must match in order; content with catid 3 and id 7 matches isPlaying(3, 7) but
        // not isPlaying(7, 3).
        return content != null && content.getCatid() == catId && content.getId() == id;
    }

    public void init() {
        // Called from RToyApplication.onCreate. It subscribes to the three push types and queues
        // both requests with no delay.
        Log.d("MasterStateManager", "init begin");
        PushMessageManager.getInstance().addPushMessageListener(pushListener,
                EPushMessageType.Player_State_Changed,
                EPushMessageType.Account_Attach_Device,
                EPushMessageType.Account_Detach_Device);

        scheduleMessage(MSG_REQUEST_MASTER_STATUS, 0);
        scheduleMessage(MSG_REQUEST_DEVICE_LIST, 0);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets Handler fall through to its own handleMessage, which does nothing
        // for a plain Handler.
        switch (msg.what) {
            case MSG_REQUEST_MASTER_STATUS:
                // With no current master id, nothing is sent and nothing reschedules, so status
                // polling stays idle until a push, a trigger or the network receiver schedules it.
                if (!TextUtils.isEmpty(AccountUtil.getCurrentMasterId())) {
                    resourceManager.getPlayState("device", masterStatusListener);
                } else {
                    Log.d("MasterStateManager", "current master id is empty! do nothing!");
                }
                break;
            case MSG_REQUEST_DEVICE_LIST:
                // Skips when the user is logged out or masters are already stored; the log text
                // mentions only the first case.
                if (AccountUtil.isLogin() && AccountUtil.getMasterCount() == 0) {
                    deviceManager.getDeviceList(false, deviceListListener);
                } else {
                    Log.d("MasterStateManager", "user do not login! do nothing!");
                }
                break;
            default:
                break;
        }
        return false;
    }
}
