/*
 * Checks the device version and starts device updates through DeviceManager, keeping local update
 * markers in SharedPreferencesUtil and PlusUtil in step with the server's answer. getVersionInfo
 * passes a non-null result to handleUpdateModules, which stores the version. When modules are
 * pending, it either shows the in-progress state or offers an update dialog built from the module
 * features. With nothing pending, it resets the updating marker.
 */
package com.minonix.rtoyapp.setting.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.MasterMaxData;
import com.minonix.rtoyapp.bean.UpdateModules;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.setting.ui.view.UpdateMasterView;
import com.minonix.rtoyapp.utils.PlusUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;
import com.minonix.sdk.device.DeviceManager;

import java.util.List;

public class UpdateMasterPresenterImpl extends BasePresenter<UpdateMasterView> implements UpdateMasterPresenter {
    private DeviceManager deviceManager;

    public UpdateMasterPresenterImpl(Context context) {
        deviceManager = new DeviceManager(context);
    }

    /**
     * On success the start time is saved before the view check, so it is recorded even if the view
     * has gone. On failure only the view is told.
     */
    @Override
    public void forceUpdateMaxVersion() {
        deviceManager.updateDevice(new CommonResultListener() {
            @Override
            public void onResultSuccess(Object result) {
                onUpdateSuccess((String) result);
            }

            private void onUpdateSuccess(String id) {
                SharedPreferencesUtil.setMasterUpdingStartTime(System.currentTimeMillis());
                if (getActivityView() != null) {
                    getActivityView().onForceUpdateMasterSuccess();
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().onForceUpdateMasterFailed(errorCode);
                }
            }
        });
    }

    /**
     * The loading indicator is shown only when showDialog is true, but both callbacks call
     * hideLoading whenever a view is attached.
     */
    @Override
    public void getVersionInfo(final boolean showDialog) {
        if (showDialog) {
            getActivityView().showLoading("");
        }

        deviceManager.checkDeviceVersion(new CommonResultListener<MasterMaxData>() {
            @Override
            public void onResultSuccess(MasterMaxData result) {
                handleVersionInfo(result);
            }

            private void handleVersionInfo(MasterMaxData masterMaxData) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    // A null result is reported to the view as failure code -1.
                    if (masterMaxData == null) {
                        getActivityView().getMasterInfoFail(-1);
                    } else {
                        handleUpdateModules(masterMaxData, showDialog);
                    }
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().getMasterInfoFail(errorCode);
                }
            }
        });
    }

    /**
     * Called only from handleVersionInfo after its view check, so getActivityView is used here
     * without one.
     */
    private void handleUpdateModules(MasterMaxData masterMaxData, boolean isShowDialog) {
        String version = masterMaxData.getVersion();
        // An empty version leaves the stored version unchanged.
        if (!TextUtils.isEmpty(version)) {
            SharedPreferencesUtil.setMasterVersion(version);
        }

        List<UpdateModules> modulesList = masterMaxData.getModules();
        if (modulesList != null && modulesList.size() > 0) {
            // 设备需要更新
            if (PlusUtil.isMasterUpdateing()) {
                // 设备正在更新
                getActivityView().setMasterIsUpdatingUi();
            } else {
                // 弹出更新提示框
                if (isShowDialog) {
                    // Joins the non-empty features with \r\n, adding the separator after a feature
                    // unless its index is the last one. For features A, B and empty the text is
                    // "A\r\nB\r\n", and for A, empty, C it is "A\r\nC".
                    int i = 0;
                    StringBuilder builder = new StringBuilder();
                    for (UpdateModules updateModules : modulesList) {
                        if (!TextUtils.isEmpty(updateModules.getFeature())) {
                            builder.append(updateModules.getFeature());
                            if (i != modulesList.size() - 1) {
                                builder.append("\r\n");
                            }
                        }
                        i++;
                    }

                    getActivityView().showMasterUpdateDialog(builder.toString());
                }

                // 更新本地标记
                getActivityView().updateMasterUpdateMask(true);
            }
        } else {
            // 更新本地的更新标记
            PlusUtil.resetMasterUpdating();
            // With no pending modules, the updating marker and the view's update mask are both
            // cleared. The "no update needed" toast appears only when showDialog is true.
            getActivityView().updateMasterUpdateMask(false);
            if (isShowDialog) {
                Toaster.show(R.string.master_need_not_update);
            }
        }
    }
}
