/*
 * Sends a volume change to the device through DeviceManager and reports the outcome to the
 * attached OnChangeVolumeView. onChangeVolume starts the request. A success goes through
 * handleVolumeChanged to onChangeVolumeSuccess, and a failure passes its error code to
 * onChangeVolumeFailure. Both paths check for a view first, so an answer that arrives after the
 * view is gone is dropped.
 */
package com.minonix.rtoyapp.home.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.home.ui.view.OnChangeVolumeView;
import com.minonix.sdk.device.DeviceManager;

public class DeviceInfoPresenterImpl extends BasePresenter<OnChangeVolumeView> implements DeviceInfoPresenter{

    private DeviceManager deviceManager;

    public DeviceInfoPresenterImpl(Context context) {
        deviceManager = new DeviceManager(context);
    }

    @Override
    public void onChangeVolume(int volume) {
        deviceManager.changeDeviceVolume(volume, new CommonResultListener() {
            @Override
            public void onResultSuccess(Object data) {
                // The cast expects a String payload; a payload of any other type throws
                // ClassCastException here.
                String msg = (String) data;
                handleVolumeChanged(msg);
            }

            @Override
            public void onResultFailed(int errorCode) {
                if(getActivityView() != null) {
                    getActivityView().onChangeVolumeFailure(errorCode);
                }
            }
        });
    }

    private void handleVolumeChanged(String msg) {
        if (getActivityView() != null) {
            getActivityView().onChangeVolumeSuccess();
        }
    }
}
