/*
 * Logs a user in and then chooses the next screen. A successful login saves the LoginData with the
 * phone number, starts push, gives the SDK the user id and token, and fetches the device list. An
 * empty list opens the pre-add screen. Otherwise the devices are saved, the first becomes current,
 * and the home page opens. A failure at either request hides loading and shows the error with the
 * phone number.
 */
package com.minonix.rtoyapp.account.presenter;

import android.content.Context;
import android.util.Log;

import com.minonix.appcommon.util.NetUtils;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.account.ui.view.LoginActivityView;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.model.data.DeviceListData;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.push.PushMessageManager;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.sdk.account.AccountManager;
import com.minonix.sdk.account.LoginManager;
import com.minonix.sdk.device.DeviceManager;

public class LoginActivityPresenterImpl extends BasePresenter<LoginActivityView> implements LoginActivityPresenter {

    private LoginManager loginManager;
    private Context context;

    public LoginActivityPresenterImpl(Context context) {
        this.context = context;
        loginManager = new LoginManager(context);
    }

    @Override
    public void login(final String phoneNumber, final String password, String extra) {
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }
        // The value from NetUtils.getMac is passed as the third login argument.
        loginManager.login(phoneNumber, password, NetUtils.getMac(context), new CommonResultListener<LoginData>() {
            @Override
            public void onResultSuccess(LoginData data) {
                handleLoginSuccess(data);
            }

            void handleLoginSuccess(final LoginData data) {
                // The phone is set before saving so that the stored LoginData includes it.
                data.setPhone(phoneNumber);
                //save login data
                AccountUtil.setLoginData(data);
                PushMessageManager.getInstance().initGetTui(context);
                // Reads back the stored copy to supply the SDK credentials.
                LoginData loginData = AccountUtil.getLoginData();
                AccountManager accountManager = new AccountManager(context);
                accountManager.setUserInfo(loginData.getUserId(), loginData.getToken());

                // get master
                DeviceManager deviceManager = new DeviceManager(context);

                deviceManager.getDeviceList(false, new CommonResultListener<DeviceListData>() {
                    @Override
                    public void onResultSuccess(DeviceListData deviceList) {
                        handleLoginDeviceList(deviceList);
                    }

                    void handleLoginDeviceList(DeviceListData deviceList) {
                        // A null or empty list saves the login data again with no masters and no
                        // current master id.
                        if (deviceList == null || deviceList.getMcids().size() == 0) {
                            AccountUtil.setLoginData(data);
                            if (getActivityView() != null) {
                                getActivityView().showPreAddPuddingActivity();
                            }
                        } else {
                            Log.d("LoginPresenter", "getDeviceList:" + deviceList.getMcids().size());
                            data.setMasters(deviceList.getMcids());
                            AccountUtil.setLoginData(data);
                            // Login always makes the first device current, replacing any earlier
                            // choice, unlike MasterStateManager, which only fills an empty one.
                            AccountUtil.setCurrentMasterId(data.getMasters().get(0).getId());
                            if (getActivityView() != null) {
                                getActivityView().showHomePageActivity();
                            }
                            Log.d("LoginPresenter", "save master info");
                        }
                    }

                    @Override
                    public void onResultFailed(int errorCode) {
                        if (getActivityView() != null) {
                            getActivityView().hideLoading();
                            getActivityView().showLoginError(errorCode, phoneNumber);
                        }
                    }
                });

            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().showLoginError(errorCode, phoneNumber);
                }
            }

        });
    }
}
