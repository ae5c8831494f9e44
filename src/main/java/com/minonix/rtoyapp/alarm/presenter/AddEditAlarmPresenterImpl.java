package com.minonix.rtoyapp.alarm.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.alarm.ui.view.AddEditActivityView;
import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.sdk.device.DeviceManager;

import java.util.ArrayList;

/**
 * Turns an AlarmEntity from the add/edit screen into a DeviceManager.AlarmMessage and sends add,
 * edit or delete requests through DeviceManager, reporting the outcome to the attached view. Each
 * request shows loading before the call and hides it in both the success and failure callbacks.
 * Every view call checks getActivityView for null, so a result that arrives after the view is gone
 * is dropped.
 */
public class AddEditAlarmPresenterImpl extends BasePresenter<AddEditActivityView> implements AddEditAlarmPresenter {

    private DeviceManager deviceManager;

    public AddEditAlarmPresenterImpl(Context context) {
        deviceManager = new DeviceManager(context);
    }

    @Override
    public void addAlarm(final AlarmEntity entity) {

        // No alarmID is set for a new alarm, and the success callback passes on the entity from
        // the result, not the argument.
        DeviceManager.AlarmMessage alarm = new DeviceManager.AlarmMessage();
        // A new alarm is always sent switched on, whatever status the entity has.
        alarm.alarmStatus = 1;
        alarm.alarmName = entity.getName();
        alarm.alarmTimer = entity.getTimer();
        alarm.alarmRepeat = entity.getRepeat();
        alarm.alarmType = entity.getType();
        alarm.alarmExtra = entity.getExtra();
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }
        deviceManager.addAlarm(alarm, new CommonResultListener<AlarmEntity>() {
            @Override
            public void onResultSuccess(AlarmEntity data) {
                notifyAddSuccess(data);
            }

            public void notifyAddSuccess(AlarmEntity entity) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().addAlarmSuccess(entity);
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().addAlarmFailed(errorCode);
                }
            }
        });
    }


    @Override
    public void editAlarm(final AlarmEntity entity) {
        // Copies the ID and current status so the edit replaces the whole alarm; unlike
        // AlarmListPresenterImpl.changeAlarmStatus, alarmTimezone is not set here.
        DeviceManager.AlarmMessage alarm = new DeviceManager.AlarmMessage();
        alarm.alarmID = entity.getAlarmId();
        alarm.alarmStatus = entity.getStatus();
        alarm.alarmName = entity.getName();
        alarm.alarmTimer = entity.getTimer();
        alarm.alarmRepeat = entity.getRepeat();
        alarm.alarmType = entity.getType();
        alarm.alarmExtra = entity.getExtra();
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }
        deviceManager.editAlarm(alarm, new CommonResultListener<AlarmEntity>() {
            @Override
            public void onResultSuccess(AlarmEntity data) {
                notifyEditSuccess(data);
            }

            public void notifyEditSuccess(AlarmEntity alarmId) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().editAlarmSuccess(alarmId);
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().editAlarmFailed(errorCode);
                }
            }
        });
    }

    @Override
    public void deleteAlarm(final AlarmEntity entity) {

        // The delete call takes a list of IDs; this screen always sends exactly one.
        ArrayList<String> ids = new ArrayList<>(1);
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
                    // The original entity is reported rather than the returned string, so the view
                    // gets the full object it asked to delete.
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
