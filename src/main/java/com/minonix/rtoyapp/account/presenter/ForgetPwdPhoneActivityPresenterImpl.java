/*
 * Handles the phone step of password reset. sendValidCode shows loading and asks LoginManager for
 * a code with the "password" purpose. It then hides loading and calls sendVCodeSuccess, or
 * sendVCodeError with the server's error code. Each view call is skipped when no view is attached,
 * so a callback that arrives after the screen is gone does nothing.
 */
package com.minonix.rtoyapp.account.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.account.ui.view.ForgetPwdPhoneActivityView;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.sdk.account.LoginManager;

public class ForgetPwdPhoneActivityPresenterImpl
        extends BasePresenter<ForgetPwdPhoneActivityView>
        implements ForgetPwdPhoneActivityPresenter {

    private LoginManager loginManager;

    public ForgetPwdPhoneActivityPresenterImpl(Context context) {
        loginManager = new LoginManager(context);
    }

    @Override
    public void sendValidCode(String phoneNumber, String type) {
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }

        loginManager.sendValidCode(phoneNumber, "password", new CommonResultListener<String>() {

            @Override
            public void onResultSuccess(String data) {
                onValidCodeSent(data);
            }

            void onValidCodeSent(String result) {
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
}
