/*
 * Runs device settings actions through AccountManager and DeviceManager and mirrors each success
 * into local account state before notifying the SettingView. Each action shows a loading indicator
 * on the view. Its callbacks then check that the view is still attached, hide the indicator, and
 * report success or the error code. Handing over the manager role updates the member flags, saves
 * the detail and then runs deleteMaster, so the device is removed from this account just as in a
 * plain delete. Renaming and restarting do nothing when their inputs are missing.
 */
package com.minonix.rtoyapp.setting.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.model.data.User;
import com.minonix.rtoyapp.push.NotifyUtil;
import com.minonix.rtoyapp.setting.ui.view.SettingView;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.IntentUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;
import com.minonix.rtoyapp.utils.reservoir.Reservoir;
import com.minonix.sdk.account.AccountManager;
import com.minonix.sdk.device.DeviceManager;

import java.io.IOException;

public class SettingPresenterImpl extends BasePresenter<SettingView> implements SettingPresenter {
    private static final String TAG = SettingPresenterImpl.class.getSimpleName();

    private AccountManager accountManager;
    private DeviceManager deviceManager;

    public SettingPresenterImpl(Context context) {
        deviceManager = new DeviceManager(context);
        accountManager = new AccountManager(context);
    }

    /**
     * The view must be attached when this is called, because showLoading is called on it without a
     * check.
     */
    @Override
    public void transManager(final User user, final MasterDetail detail) {
        getActivityView().showLoading("");
        // Only the new manager's user id is passed to changeManager; the detail is used only after
        // success, to update local state.
        accountManager.changeManager(user.getUserId(), new CommonResultListener() {
            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    // The chosen user is passed back to the view together with the error code.
                    getActivityView().transManagerError(errorCode, user);
                }
            }

            @Override
            public void onResultSuccess(Object result) {
                onTransManagerSuccess((String) result);
            }

            private void onTransManagerSuccess(String id) {
                if (getActivityView() != null) {
                    // Walks every member: the signed-in user loses the manager flag, the chosen
                    // user gains it, and any other member keeps its flag. If the chosen user is
                    // the signed-in user, the first branch wins and the flag ends up false.
                    for (User member : detail.getUsers()) {
                        if (AccountUtil.getUserId().equals(member.getUserId())) {
                            // 这个是当前设备的管理员  将他设置成用户
                            member.setManager(false);
                        } else if (user.getUserId().equals(member.getUserId())) {
                            // 这个是刚刚设置的管理员
                            member.setManager(true);
                        }
                    }

                    // Saves the updated flags before the delete request is issued.
                    AccountUtil.setMasterDetail(detail);
                    // 跟新成功后  删除设备 和 删除用户的效果一样  相当于这个用户在设备的管理中没有管理权限了
                    deleteMaster(detail, false);

                    // Reported right after the delete request is sent, without waiting for its
                    // result. The loading indicator stays up until deleteMaster's callback hides
                    // it.
                    getActivityView().transManagerSuccess();
                }
            }
        });
    }

    /**
     * When clearDynamics is true, the cached family dynamics of the current master are dropped as
     * well; transManager passes false.
     */
    @Override
    public void deleteMaster(final MasterDetail detail, final boolean clearDynamics) {
        getActivityView().showLoading("");
        deviceManager.deleteDevice(new CommonResultListener() {
            @Override
            public void onResultSuccess(Object result) {
                onDeleteSuccess((String) result);
            }

            /**
             * 删除成功后操作
             * @param id
             */
            private void onDeleteSuccess(String id) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();

                    if (clearDynamics) {
                        try {
                            // The cache key is built from the current master id at this point,
                            // before AccountUtil.deleteMaster runs below. Any exception from the
                            // cache is swallowed so the rest of the cleanup still runs.
                            if (Reservoir.contains("FamilyDynamics:" +
                                AccountUtil.getCurrentMasterId())) {
                                Reservoir.deleteAsync(
                                    "FamilyDynamics:" + AccountUtil.getCurrentMasterId(),
                                    null);
                            }
                        } catch (Exception e) {

                        }
                    }

                    // Clears per-device local state keyed by the detail id, namely the stored home
                    // page preference and the baby info. It then removes the master from the
                    // account, broadcasts the change of current master and clears all
                    // notifications.
                    SharedPreferencesUtil.setStringValue("homepage_sp_" + detail.getId(), null);
                    AccountUtil.setCurrentBabyInfoData(detail.getId(), null);
                    AccountUtil.deleteMaster(detail);
                    IntentUtil.sendReceiverChangeCurrentMaster();
                    NotifyUtil.clearAllNotify();
                    try {
                        // The unbound robot's cached home page; a failed delete is ignored.
                        Reservoir.delete("homepage_" + detail.getId());
                    } catch (IOException e) {
                    }
                    // Called after all local cleanup, even if a cache delete failed.
                    getActivityView().deleteMasterSuccess();
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().deleteMasterError(errorCode);
                }
            }
        });

    }


    /**
     * Does nothing, and tells the view nothing, when the detail is null or the name is empty.
     * Otherwise the view must be attached, since showLoading is called on it directly.
     */
    @Override
    public void updateMasterName(final MasterDetail masterDetail, final String effectName) {
        if (masterDetail != null && !TextUtils.isEmpty(effectName)) {
            getActivityView().showLoading("");
            deviceManager.updateDeviceName(effectName, new CommonResultListener() {
                @Override
                public void onResultSuccess(Object result) {
                    onUpdateNameSuccess((String) result);
                }

                private void onUpdateNameSuccess(String id) {
                    Log.d(TAG, "updateDeviceName onResultSuccess:" + id);
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();
                        // The new name goes into the local detail and is saved only after the
                        // server accepts it. A broadcast then announces the rename before the view
                        // receives the updated detail.
                        masterDetail.setName(effectName);
                        AccountUtil.setMasterDetail(masterDetail);
                        IntentUtil.sendReceiverChangeMasterName();
                        getActivityView().updateMasterNameSuccess(masterDetail);
                    }
                }

                @Override
                public void onResultFailed(int errorCode) {
                    Log.d(TAG, "updateDeviceName onResultFailed:" + errorCode);
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();
                        getActivityView().updateMasterNameError(errorCode);
                    }
                }
            });
        }
    }

    /**
     * A null detail is a silent no-op. Otherwise the detail is not passed to restartDevice and
     * only decides whether the request is sent.
     */
    @Override
    public void restartMaster(final MasterDetail detail) {
        if (detail != null) {
            getActivityView().showLoading("");
            deviceManager.restartDevice(new CommonResultListener() {
                @Override
                public void onResultSuccess(Object result) {
                    onRestartSuccess((String) result);
                }

                private void onRestartSuccess(String id) {
                    Log.d(TAG, "restartDevice onResultSuccess:" + id);
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();
                        getActivityView().restartMasterSuccess();
                    }
                }

                @Override
                public void onResultFailed(int errorCode) {
                    Log.d(TAG, "restartDevice onResultFailed:" + errorCode);
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();
                        getActivityView().restartMasterError(errorCode);
                    }
                }
            });
        }
    }
}
