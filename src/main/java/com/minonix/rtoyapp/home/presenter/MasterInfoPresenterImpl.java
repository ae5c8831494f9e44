/*
 * Loads master data from the cloud through DeviceManager and stores it in the account.
 * getMasterDetailFromNet saves the current master's detail and records that it was loaded.
 * getMainCtrlListFromNet rebuilds the saved list of masters. Both report to the attached
 * MasterInfoView: a success passes 1 for the detail or 2 for the list, and any failure goes to
 * getMasterInfoError with its error code.
 */
package com.minonix.rtoyapp.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.home.ui.view.MasterInfoView;
import com.minonix.rtoyapp.model.data.DeviceListData;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;
import com.minonix.sdk.device.DeviceManager;

import java.util.ArrayList;
import java.util.List;

public class MasterInfoPresenterImpl extends BasePresenter<MasterInfoView> implements MasterInfoPresenter {
    private DeviceManager deviceManager;

    public MasterInfoPresenterImpl(Context context) {
        deviceManager = new DeviceManager(context);
    }

    @Override
    public void getMasterDetailFromNet() {
        deviceManager.getDeviceDetail(new CommonResultListener<MasterDetail>() {
            @Override
            public void onResultSuccess(MasterDetail data) {
                handleMasterDetail(data);
            }

            @Override
            public void onResultFailed(int errorCode) {
                if(getActivityView() != null) {
                    getActivityView().getMasterInfoError(errorCode);
                }
            }
        });

    }

    private void handleMasterDetail(MasterDetail masterDetail) {
        // Nothing is saved when the view is gone or the detail is null, so a late answer is
        // dropped rather than stored.
        if(getActivityView() != null && masterDetail != null) {
            AccountUtil.setMasterDetail(masterDetail);
            // 记录已获取过详情
            SharedPreferencesUtil.setMasterDetailLoaded();

            if(getActivityView() != null) {
                getActivityView().getMasterInfoSuccess(1);
            }
        }

    }

    @Override
    public void getMainCtrlListFromNet() {
        deviceManager.getDeviceList(true, new CommonResultListener<DeviceListData>() {
            @Override
            public void onResultSuccess(DeviceListData data) {
                handleDeviceList(data);
            }

            @Override
            public void onResultFailed(int errorCode) {
                if(getActivityView() != null) {
                    getActivityView().getMasterInfoError(errorCode);
                }
            }
        });
    }

    private void handleDeviceList(DeviceListData listData) {
        if(getActivityView() != null && listData != null) {
            List<MasterDetail> list = listData.getMcids();
            MasterDetail masterDetail = AccountUtil.getCurrentMaster();
            // Sized to the incoming list; it stays empty when the cloud list is null.
            List<MasterDetail> masterDetails = new ArrayList<>(list != null ? list.size() : 0);
            if(list != null) {
                // Walks from the last entry to the first, so the stored list is in reverse cloud
                // order: a, b, c becomes c, b, a.
                for(int i = list.size() - 1 ; i >= 0 ; i--) {
                    MasterDetail mcid = list.get(i);
                    // Null entries are skipped and do not appear in the stored list.
                    if(mcid == null) {
                        continue;
                    }
                    // A nested detail, when present, replaces the entry, and that detail object is
                    // the one marked and stored.
                    MasterDetail detail = mcid.getDetail();
                    if(detail != null) {
                        mcid = detail;
                    }
                    // Marks the entry whose id matches the current master, if any, as used.
                    if(masterDetail != null && TextUtils.equals(masterDetail.getId(), mcid.getId())) {
                        mcid.setUsed(true);
                    }
                    masterDetails.add(mcid);
                }
            }
            // Without login data, the built list is discarded, yet the view is still told of
            // success.
            LoginData loginData = AccountUtil.getLoginData();
            if(loginData != null) {
                // Replaces the saved masters, with an empty list when the cloud sent none.
                loginData.setMasters(masterDetails);
                AccountUtil.setLoginData(loginData);
            }

            getActivityView().getMasterInfoSuccess(2);
        }
    }
}
