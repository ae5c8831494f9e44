/*
 * Callback contract a screen implements to hear the outcome of device commands (light, shutdown,
 * restart, child lock, volume, delayed and cancelled shutdown) and of loading baby profiles,
 * device details, custom albums and alarms. Success callbacks carry the loaded or created data, or
 * nothing; failure callbacks carry an int error code.
 */
package com.minonix.rtoyapp.baby.ui.view;

import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.bean.AlarmListData;
import com.minonix.rtoyapp.bean.GetCustomAlbumRspData;
import com.minonix.rtoyapp.common.base.BaseView;
import com.minonix.rtoyapp.model.data.BabyInfoData;
import com.minonix.rtoyapp.model.data.MasterDetail;

import java.util.List;

public interface BabyActivityView extends BaseView {

    void onTurnOnLightSuccessFul();

    void onTurnOnLightFailure(int error);

    void onTurnOffLightSuccessFul();

    void onTurnOffLightFailure(int error);

    void onShutdownSuccessFul();

    void onShutdownFailure(int error);

    void onRestartSuccessful();

    void onRestartFailure(int error);

    void onTurnOnLockSuccess();

    void onTurnOffLockSuccess();

    void onLoadBabyInfoSuccessFul(List<BabyInfoData> babyInfoDataList);

    void onLoadDeviceInfoSuccessFul(MasterDetail masterDetail);

    void onLoadDeviceAlbumSuccessFul(List<GetCustomAlbumRspData.CustomAlbum> data);


    void onLoadAlarmListSuccess(AlarmListData alarmListData);

    void onLoadAlarmListFail(int errorCode);


    void onTurnOnLockFail(int errorCode);

    void onTurnOffLockFail(int errorCode);

    void onChangeVolumeFailure(int errorCode);

    void onChangeVolumeSuccessFul();

    /**
     * Delayed and cancelled shutdown both hand back an AlarmEntity, and only cancelling has a
     * failure callback.
     */
    void onDelayShutDownSuccess(AlarmEntity addAlarmRspData);

    void onCancelShutDownSuccess(AlarmEntity addAlarmRspData);

    void onCancelShutDownFailed(int errorCode);
}
