/*
 * Backs the baby screen: it loads baby profiles, custom albums, device details and alarms, and
 * turns the device-control actions from DeviceControlView into DeviceManager calls. Every request
 * is asynchronous through a CommonResultListener. Each callback checks that a view is still
 * attached before reporting success or failure, so results that arrive after detach are dropped.
 * The light and the child lock are switched by sending a one-entry map through sendCustomCommand.
 * Shutdown either runs at once or is scheduled as a ShutdownMessage. The only results kept are the
 * device detail, cached through AccountUtil, and the last alarm list.
 */
package com.minonix.rtoyapp.baby.presenter;

import android.content.Context;
import android.util.Log;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.baby.ui.view.BabyActivityView;
import com.minonix.rtoyapp.baby.ui.widget.DeviceControlView;
import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.bean.AlarmListData;
import com.minonix.rtoyapp.bean.GetCustomAlbumRspData;
import com.minonix.rtoyapp.bean.tts.BabyInfoRspData;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.model.data.BabyInfoData;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;
import com.minonix.sdk.account.AccountManager;
import com.minonix.sdk.device.DeviceManager;
import com.minonix.sdk.resource.ResourceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BabyActivityPresenterImpl extends BasePresenter<BabyActivityView> implements
        BabyActivityPresenter, DeviceControlView.DeviceControlListener {

    /**
     * Used to resolve error message strings for the view; the constructor also hands it to the
     * three managers.
     */
    private Context context;

    /**
     * The managers are built once here and shared by every request this presenter sends.
     */
    public BabyActivityPresenterImpl(Context context) {
        this.context = context;
        this.deviceManager = new DeviceManager(context);
        this.resourceManager = new ResourceManager(context);
        this.accountManager = new AccountManager(context);
    }

    /**
     * Replaced by each successful alarm load that arrives while a view is attached; stays null
     * until then.
     */
    private AlarmListData alarmListData;

    private DeviceManager deviceManager;

    private ResourceManager resourceManager;

    private final AccountManager accountManager;

    /**
     * Custom-command keys; the control methods send each one with 1 to switch on and 0 to switch
     * off.
     */
    public static final String CMD_CONTROL_LIGHT = "isEarLightOn";
    public static final String CMD_CONTROL_LOCK = "isChildLockOn";

    @Override
    public void loadBabyInfo() {
        accountManager.getBabyList(new CommonResultListener<List<BabyInfoRspData>>() {

            @Override
            public void onResultFailed(int errorCode) {
                // On failure the view gets a fixed message, and the error code is not passed on.
                if (getActivityView() != null) {
                    getActivityView().showError(context.getString(R.string.get_baby_detail_error));
                }
            }

            @Override
            public void onResultSuccess(List<BabyInfoRspData> t) {
                onBabyInfoLoaded(t);

            }

            // Called from onResultSuccess; because the conversion runs inside the view check,
            // nothing is converted once the view is gone.
            public void onBabyInfoLoaded(List<BabyInfoRspData> t) {
                if (getActivityView() != null) {
                    getActivityView().onLoadBabyInfoSuccessFul(toBabyInfoDataList(t));
                }
            }
        });
    }

    /**
     * Maps each response item through getBabyInfData; a null or empty response gives an empty
     * list, so the view never receives null here.
     */
    private List<BabyInfoData> toBabyInfoDataList(List<BabyInfoRspData> babyList) {
        List<BabyInfoData> list = new ArrayList<>();
        if (babyList == null || babyList.isEmpty()) {
            return list;
        }
        for (BabyInfoRspData babyInfo : babyList) {
            list.add(babyInfo.getBabyInfData());
        }
        return list;
    }

    @Override
    public void loadDeviceAlbum() {
        resourceManager.getCustomAlbumList(new CommonResultListener<GetCustomAlbumRspData>() {

            @Override
            public void onResultFailed(int code) {
                if (getActivityView() != null) {
                    getActivityView().showError(context.getString(R.string.get_device_play_List_failure));
                }
            }

            @Override
            public void onResultSuccess(GetCustomAlbumRspData data) {
                onAlbumLoaded(data);
            }

            public void onAlbumLoaded(GetCustomAlbumRspData data) {
                // A null response, null categories or an empty category list reach the view
                // neither as success nor as error, so the screen keeps what it already showed.
                if (getActivityView() != null && data != null && data.getCategories() != null && !data.getCategories().isEmpty()) {
                    getActivityView().onLoadDeviceAlbumSuccessFul(data.getCategories());
                }
            }
        });
    }

    @Override
    public void loadDeviceDetail() {
        deviceManager.getDeviceDetail(new CommonResultListener<MasterDetail>() {
            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().showError(context.getString(R.string.get_device_detail_error));
                }
            }

            @Override
            public void onResultSuccess(MasterDetail t) {
                onDetailLoaded(t);
            }

            // The detail is cached in AccountUtil and flagged as loaded before the view is told; a
            // null detail or a detached view skips both the caching and the callback.
            public void onDetailLoaded(MasterDetail t) {
                if (getActivityView() != null) {
                    if (t != null) {
                        AccountUtil.setMasterDetail(t);
                        SharedPreferencesUtil.setMasterDetailLoaded();
                        getActivityView().onLoadDeviceInfoSuccessFul(t);
                    }
                }
            }
        });
    }

    @Override
    public void loadAlarmList() {
        deviceManager.getAlarmList(new CommonResultListener<AlarmListData>() {
            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    // Unlike the other loads, the raw error code goes to the view instead of a
                    // message string.
                    getActivityView().onLoadAlarmListFail(errorCode);
                }
            }

            @Override
            public void onResultSuccess(AlarmListData t) {
                onAlarmListLoaded(t);
            }

            // alarmListData is replaced only while a view is attached, so a result that arrives
            // after detach does not update it.
            public void onAlarmListLoaded(AlarmListData t) {
                if (getActivityView() != null) {
                    alarmListData = t;
                    getActivityView().onLoadAlarmListSuccess(t);
                }
            }
        });
    }

    @Override
    public void onChangeVolume(int volume) {
        // The view learns only whether the change worked; the returned string is not used.
        deviceManager.changeDeviceVolume(volume, new CommonResultListener<String>() {
            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().onChangeVolumeFailure(errorCode);
                }
            }

            @Override
            public void onResultSuccess(String t) {
                onVolumeChanged(t);
            }

            public void onVolumeChanged(String t) {
                if (getActivityView() != null) {
                    getActivityView().onChangeVolumeSuccessFul();
                }
            }
        });
    }

    /**
     * Turns the light on by sending the light key with value 1; only success or failure reaches
     * the view.
     */
    @Override
    public void onTurnOnLight() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(CMD_CONTROL_LIGHT, 1);
        deviceManager.sendCustomCommand(map, new CommonResultListener<String>() {
            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().onTurnOnLightFailure(errorCode);
                }
            }

            @Override
            public void onResultSuccess(String t) {
                onLightCommandSent(t);
            }

            public void onLightCommandSent(String t) {
                if (getActivityView() != null) {
                    getActivityView().onTurnOnLightSuccessFul();
                }
            }
        });
    }

    /**
     * Same command as onTurnOnLight, but with value 0.
     */
    @Override
    public void onTurnOffLight() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(CMD_CONTROL_LIGHT, 0);
        deviceManager.sendCustomCommand(map, new CommonResultListener<String>() {
            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().onTurnOffLightFailure(errorCode);
                }
            }

            @Override
            public void onResultSuccess(String t) {
                onLightCommandSent(t);
            }

            public void onLightCommandSent(String t) {
                if (getActivityView() != null) {
                    getActivityView().onTurnOffLightSuccessFul();
                }
            }
        });
    }

    /**
     * A timer of 0 shuts the device down at once; any other value, negative ones included,
     * schedules a shutdown through autoShutdownDevice with status 1 and that timer.
     */
    @Override
    public void onShutdown(int timer) {
        if (timer == 0) {
            deviceManager.shutdownDevice(new CommonResultListener<String>() {
                @Override
                public void onResultFailed(int errorCode) {
                    if (getActivityView() != null) {
                        getActivityView().onShutdownFailure(errorCode);
                    }
                }

                @Override
                public void onResultSuccess(String t) {
                    onShutdownCommandSent(t);
                }

                public void onShutdownCommandSent(String t) {
                    if (getActivityView() != null) {
                        getActivityView().onShutdownSuccessFul();
                    }
                }
            });
        } else {
            // Apart from status and timer, the fields match the message that onCancelShutdown
            // sends.
            DeviceManager.ShutdownMessage shutdownMessage = new DeviceManager.ShutdownMessage();
            shutdownMessage.extra = "";
            shutdownMessage.name = "关机";
            shutdownMessage.repeat = "-1";
            shutdownMessage.status = 1;
            shutdownMessage.timer = timer;
            deviceManager.autoShutdownDevice(shutdownMessage, new CommonResultListener<AlarmEntity>() {
                @Override
                public void onResultFailed(int errorCode) {
                    if (getActivityView() != null) {
                        getActivityView().onShutdownFailure(errorCode);
                    }
                }

                @Override
                public void onResultSuccess(AlarmEntity t) {
                    onDelayShutdownSet(t);
                }

                public void onDelayShutdownSet(AlarmEntity t) {
                    if (getActivityView() != null) {
                        // The AlarmEntity returned for the schedule is passed on to the view.
                        getActivityView().onDelayShutDownSuccess(t);
                    }
                }
            });
        }
    }

    @Override
    public void onRestart() {
        // Restart success and failure each go to their own view callback, with the error code on
        // failure.
        deviceManager.restartDevice(new CommonResultListener<String>() {
            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().onRestartFailure(errorCode);
                }
            }

            @Override
            public void onResultSuccess(String t) {
                onRestartCommandSent(t);
            }

            public void onRestartCommandSent(String t) {
                if (getActivityView() != null) {
                    getActivityView().onRestartSuccessful();
                }
            }
        });
    }

    @Override
    public void onCancelShutdown() {
        // Cancels a scheduled shutdown by sending the same kind of message with status 0 and timer
        // 0, through the same autoShutdownDevice call.
        DeviceManager.ShutdownMessage shutdownMessage = new DeviceManager.ShutdownMessage();
        shutdownMessage.extra = "";
        shutdownMessage.name = "关机";
        shutdownMessage.repeat = "-1";
        shutdownMessage.status = 0;
        shutdownMessage.timer = 0;
        deviceManager.autoShutdownDevice(shutdownMessage, new CommonResultListener<AlarmEntity>() {
            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().onCancelShutDownFailed(errorCode);
                }
            }

            @Override
            public void onResultSuccess(AlarmEntity t) {
                onCancelShutdownSet(t);
            }

            public void onCancelShutdownSet(AlarmEntity t) {
                if (getActivityView() != null) {
                    getActivityView().onCancelShutDownSuccess(t);
                }
            }
        });
    }

    /**
     * Turns the child lock on by sending the lock key with value 1.
     */
    @Override
    public void onTurnOnChildLock() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(CMD_CONTROL_LOCK, 1);
        deviceManager.sendCustomCommand(map, new CommonResultListener<String>() {
            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().onTurnOnLockFail(errorCode);
                }
            }

            @Override
            public void onResultSuccess(String t) {
                onChildLockCommandSent(t);
            }

            public void onChildLockCommandSent(String t) {
                if (getActivityView() != null) {
                    getActivityView().onTurnOnLockSuccess();
                }
            }
        });
        // Logged as soon as the command is dispatched, before any result arrives.
        Log.d("BabyActivityPresenter", "onTurnOnChildLock");
    }

    @Override
    public void onTurnOffChildLock() {
        // Same command as onTurnOnChildLock, but with value 0.
        HashMap<String, Object> map = new HashMap<>();
        map.put(CMD_CONTROL_LOCK, 0);
        deviceManager.sendCustomCommand(map, new CommonResultListener<String>() {
            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().onTurnOffLockFail(errorCode);
                }
            }

            @Override
            public void onResultSuccess(String t) {
                onChildLockCommandSent(t);
            }

            public void onChildLockCommandSent(String t) {
                if (getActivityView() != null) {
                    getActivityView().onTurnOffLockSuccess();
                }
            }
        });
        Log.d("BabyActivityPresenter", "onTurnOffChildLock");
    }

}
