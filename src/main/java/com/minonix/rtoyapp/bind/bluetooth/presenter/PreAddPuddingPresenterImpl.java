/*
 * Asks BindManager for a device's network configuration mode and hands the result to the view. The
 * request is asynchronous. On success the returned net type goes to onGotNetConfigMode, and on
 * failure null goes there instead, so the view must treat null as a failed request.
 */
package com.minonix.rtoyapp.bind.bluetooth.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.PreAddPuddingView;
import com.minonix.rtoyapp.bind.ui.bean.NetConfigModeRspData;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.sdk.bind.BindManager;

public class PreAddPuddingPresenterImpl extends BasePresenter<PreAddPuddingView> implements PreAddPuddingPresenter {
    /**
     * Created from the given context, which is not kept anywhere else.
     */
    private BindManager bindManager;

    public PreAddPuddingPresenterImpl(Context context) {
        bindManager = new BindManager(context);
    }

    @Override
    public void getDeviceNetConfigMode(String deviceId) {
        bindManager.getDeviceNetConfigMode(1, deviceId, new CommonResultListener<NetConfigModeRspData>() {
            @Override
            public void onResultSuccess(NetConfigModeRspData obj) {
                handleNetConfigMode(obj);
            }

            @Override
            public void onResultFailed(int i) {
                // The error code is dropped, so the view sees only null. Nothing happens if the
                // view has detached.
                if (getActivityView()!= null) {
                    getActivityView().onGotNetConfigMode(null);
                }
            }

            public void handleNetConfigMode(NetConfigModeRspData data) {
                if (getActivityView()!= null) {
                    getActivityView().onGotNetConfigMode(data.getNetType());
                }
            }
        });
    }
}
