/*
 * Registers a new account and requests its verification code through LoginManager. After a
 * successful register it saves the LoginData with the phone number, gives the SDK the user id and
 * token, and fetches the device list. A non-empty list is saved, and its first device is made
 * current. Whether the list is empty, filled or fails, the view moves to the registration-success
 * screen, so only the register call itself and the code request can report an error.
 */
package com.minonix.rtoyapp.account.presenter;

import android.content.Context;
import android.util.Log;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.account.ui.view.RegisterActivityView;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.model.data.DeviceListData;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.sdk.account.AccountManager;
import com.minonix.sdk.account.LoginManager;
import com.minonix.sdk.device.DeviceManager;

public class RegisterActivityPresenterImpl extends BasePresenter<RegisterActivityView> implements RegisterActivityPresenter {

    private LoginManager loginManager;
    private Context context;

    public RegisterActivityPresenterImpl(Context context) {
        this.context = context;
        loginManager = new LoginManager(context);
    }

    @Override
    public void register(final String phoneNumber, final String password, final String vcode, String inviterId) {
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }

        loginManager.register(phoneNumber, password, vcode, new CommonResultListener<LoginData>() {
            @Override
            public void onResultSuccess(final LoginData data) {
                handleRegisterSuccess(data);
            }

            void handleRegisterSuccess(final LoginData loginData) {
                Log.d("RegisterActivityPresent", "register:" + loginData);
                // Loading is hidden before the device-list fetch, so that follow-up request runs
                // with no loading shown.
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                }
                loginData.setPhone(phoneNumber);
                //save login data
                AccountUtil.setLoginData(loginData);
                AccountManager accountManager = new AccountManager(context);
                accountManager.setUserInfo(loginData.getUserId(), loginData.getToken());
                //get master
                DeviceManager deviceManager = new DeviceManager(context);
                deviceManager.getDeviceList(false, new CommonResultListener<DeviceListData>() {
                    @Override
                    public void onResultSuccess(DeviceListData deviceList) {
                        handleRegisterDeviceList(deviceList);
                    }

                    void handleRegisterDeviceList(DeviceListData deviceList) {
                        // An empty list leaves the saved login data with no masters and no current
                        // master id, yet the success screen still opens below.
                        if (deviceList == null || deviceList.getMcids().size() == 0) {
                            Log.d("RegisterActivityPresent", "device data is empty!");
                        } else {
                            Log.d("RegisterActivityPresent", "getDeviceList:" + deviceList.getMcids().size());
                            loginData.setMasters(deviceList.getMcids());
                            AccountUtil.setLoginData(loginData);
                            AccountUtil.setCurrentMasterId(loginData.getMasters().get(0).getId());
                        }
                        if (getActivityView() != null) {
                            getActivityView().showRegisterSuccessActivity();
                        }
                    }

                    @Override
                    public void onResultFailed(int errorCode) {
                        if (getActivityView() != null) {
                            getActivityView().showRegisterSuccessActivity();
                        }
                    }
                });

            }

            @Override
            public void onResultFailed(int errorCode) {
                Log.d("RegisterActivityPresent", "register onResultFailed:" + errorCode);
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().registerError(errorCode);
                }
            }
        });

    }

    @Override
    public void sendValidCode(String phoneNumber, String type) {
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }

        // Registration codes use the purpose string "regist-phone", unlike the "password" purpose
        // of the reset flow.
        loginManager.sendValidCode(phoneNumber, "regist-phone", new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String data) {
                handleCodeSent(data);
            }

            void handleCodeSent(String result) {
                Log.d("RegisterActivityPresent", "result:" + result);
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().sendVCodeSuccess();
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                Log.d("RegisterActivityPresent", "onResultFailed:" + errorCode);
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().sendVCodeError(errorCode);
                }
            }
        });
    }
}
