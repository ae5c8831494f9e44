/*
 * Drives both steps of the password-reset screen through LoginManager. Each action shows loading,
 * makes one asynchronous call, then hides loading and reports success or the error code to the
 * view. Every view call is guarded by a null check, because no view may be attached when the
 * callback runs.
 */
package com.minonix.rtoyapp.account.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.account.ui.view.ForgetPwdCodeActivityView;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.sdk.account.LoginManager;

public class ForgetPwdCodeActivityPresenterImpl
        extends BasePresenter<ForgetPwdCodeActivityView>
        implements ForgetPwdCodeActivityPresenter {

    private LoginManager loginManager;

    public ForgetPwdCodeActivityPresenterImpl(Context context) {
        loginManager = new LoginManager(context);
    }

    @Override
    public void sendValidCode(String phoneNumber, String type) {
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }

        // The code request is sent with the purpose string "password", the same purpose the
        // phone-step presenter uses.
        loginManager.sendValidCode(phoneNumber, "password", new CommonResultListener<String>() {

            @Override
            public void onResultSuccess(String data) {
                onValidCodeSent(data);
            }

            void onValidCodeSent(String data) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().sendVCodeSuccess();
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().sendVCodeError(errorCode);
                }
            }
        });
    }

    @Override
    public void resetPwd(String phoneNumber, String vcode, String newPwd, String confirmPassword) {
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }
        // The phone number, code and new password are sent. On success only resetPwdSuccess is
        // shown, and no login data is stored or changed here.
        loginManager.resetPwd(phoneNumber, vcode, newPwd, new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String data) {
                onPasswordReset(data);
            }
            void onPasswordReset(String data) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().resetPwdSuccess();
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().resetPwdError(errorCode);
                }
            }
        });
    }
}
