package com.minonix.rtoyapp.alarm.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.alarm.ui.view.AlarmListActivityView;
import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.bean.AlarmListData;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.sdk.device.DeviceManager;

import java.util.ArrayList;

/**
 * Drives the alarm list screen through DeviceManager: it fetches the whole list, switches one
 * alarm on or off by resending all its fields with the new status, and deletes by ID. Loading is
 * shown before each request. In the load callbacks the result is delivered before hideLoading,
 * while the toggle and delete callbacks hide loading first. Results that arrive after the view is
 * detached are discarded.
 */
public class AlarmListPresenterImpl extends BasePresenter<AlarmListActivityView> implements AlarmListPresenter {

    private DeviceManager deviceManager;

    public AlarmListPresenterImpl(Context context) {
        deviceManager = new DeviceManager(context);
    }

    @Override
    public void loadAlarmList() {
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }
        deviceManager.getAlarmList(new CommonResultListener<AlarmListData>() {
            @Override
            public void onResultSuccess(AlarmListData data) {
                notifyListLoaded(data);
            }

            public void notifyListLoaded(AlarmListData data) {
                if (getActivityView() != null) {
                    // The list result is delivered before loading is hidden, the reverse of the
                    // order in the other callbacks.
                    getActivityView().loadAlarmListSuccess(data);
                    getActivityView().hideLoading();
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().loadAlarmListFailed(errorCode);
                    getActivityView().hideLoading();
                }
            }
        });
    }

    @Override
    public void changeAlarmStatus(final AlarmEntity entity, final boolean open) {
        // Every field, timezone included, is copied so the edit request carries the full alarm
        // with only its status changed.
        DeviceManager.AlarmMessage alarm = new DeviceManager.AlarmMessage();
        alarm.alarmID = entity.getAlarmId();
        // Maps the boolean onto the status codes the list adapter reads: 1 is on, 0 is off.
        alarm.alarmStatus = open ? 1 : 0;
        alarm.alarmExtra = entity.getExtra();
        alarm.alarmType = entity.getType();
        alarm.alarmRepeat = entity.getRepeat();
        alarm.alarmTimer = entity.getTimer();
        alarm.alarmName = entity.getName();
        alarm.alarmTimezone = entity.getTimezone();
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }
        deviceManager.editAlarm(alarm, new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String data) {
                // The edit payload (the alarm) comes as its JSON text, whereas
                // AddEditAlarmPresenterImpl reads it as an AlarmEntity.
                notifyStatusChanged(data);
            }

            public void notifyStatusChanged(String alarmId) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    // The entity's status changes only after the device confirms, so a failed
                    // toggle leaves the local object as it was; the view then receives that same
                    // instance.
                    entity.setStatus(open?1:0);
                    getActivityView().changeAlarmStatusSuccess(entity);
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().changeAlarmStatusFailed(errorCode);
                }
            }
        });
    }

    @Override
    public void deleteAlarm(final AlarmEntity entity) {
        ArrayList<String> ids = new ArrayList<>(1);
        // The delete call takes a list of IDs; only this alarm's ID is sent.
        ids.add(entity.getAlarmId());
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }
        deviceManager.deleteAlarm(ids, new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String data) {
                notifyDeleteSuccess(data);
            }

            public void notifyDeleteSuccess(String id) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    // The entity passed in is reported back, so the view can remove it from its
                    // list by equality.
                    getActivityView().deleteAlarmSuccess(entity);
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().deleteAlarmFailed(errorCode);
                }
            }
        });
    }
}
