/*
 * Builds the app version check request and reports its outcome to the attached view.
 * checkAppVersion fills the request with the user id, network state and one module giving this
 * app's package, version name and version code. It hands that to UpdateModel, and the listener
 * forwards either the response list or the error code to the view if one is still attached.
 */
package com.minonix.rtoyapp.update.presenter;

import android.content.Context;

import com.minonix.appcommon.BaseApplication;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.CheckUpdateModule;
import com.minonix.rtoyapp.bean.CheckUpdateReqData;
import com.minonix.rtoyapp.bean.CheckUpdateRspData;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.update.model.UpdateModel;
import com.minonix.rtoyapp.update.model.UpdateModelImpl;
import com.minonix.rtoyapp.update.ui.other.UpdateUtil;
import com.minonix.rtoyapp.update.ui.view.UpdateAppView;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : app升级app presenter实现类
 */
public class UpdateAppPresenterImpl extends BasePresenter<UpdateAppView> implements UpdateAppPresenter {

    private UpdateModel updateModel;

    public UpdateAppPresenterImpl(Context context) {
        updateModel = new UpdateModelImpl(context);
    }

    @Override
    public void checkAppVersion() {
        CheckUpdateReqData checkUpdateReqData = new CheckUpdateReqData();
        checkUpdateReqData.setClientId(AccountUtil.getUserId());
        checkUpdateReqData.setNet(NetworkUtil.getNetState(BaseApplication.mApp));
        // The request carries a list of modules, and only one entry, the running app, is sent.
        CheckUpdateModule updateModule = new CheckUpdateModule();
        updateModule.setName(UpdateUtil.getPackageName(BaseApplication.mApp));
        updateModule.setVname(UpdateUtil.getVersionName(BaseApplication.mApp));
        updateModule.setVcode(UpdateUtil.getVersionCode(BaseApplication.mApp));
        List<CheckUpdateModule> updateModules = new ArrayList<>();
        updateModules.add(updateModule);
        checkUpdateReqData.setModules(updateModules);
        updateModel.checkUpdate(checkUpdateReqData, new CommonResultListener<List<CheckUpdateRspData>>() {
            @Override
            public void onResultSuccess(List<CheckUpdateRspData> data) {
                List<CheckUpdateRspData> updateRspDatas = (List<CheckUpdateRspData>)data;
                handleCheckResult(updateRspDatas);
            }

            public void handleCheckResult(List<CheckUpdateRspData> updateRspDatas) {
                // The check is asynchronous, so the view may have detached before the result
                // arrives; the result is then dropped.
                if(getActivityView() == null) {
                    return;
                }
                // A null list is dropped quietly rather than reported as an error, so the view
                // gets neither callback.
                if(updateRspDatas == null) {
                    return;
                }
                getActivityView().onCheckAppSuccess(updateRspDatas);
            }

            @Override
            public void onResultFailed(int errorCode) {
                // Failures are passed on only as the integer code, with the same detached-view
                // guard.
                if(getActivityView() == null) {
                    return;
                }
                getActivityView().onCheckAppError(errorCode);

            }
        });

    }
}
