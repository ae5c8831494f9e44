/*
 * Drives a phone-number change for an UpdatePhoneActivityView through three LoginManager calls: a
 * registration check, a verification-code request and the update itself. Each call reports back
 * through a CommonResultListener, and every callback checks the view for null before using it.
 * This class keeps no state between the calls and does not enforce any order among them.
 */
package com.minonix.rtoyapp.account.presenter;

import android.content.Context;
import android.util.Log;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.account.ui.view.UpdatePhoneActivityView;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.sdk.account.LoginManager;

public class UpdatePhoneActivityPresenterImpl extends BasePresenter<UpdatePhoneActivityView> implements UpdatePhoneActivityPresenter {

    private LoginManager loginManager;

    public UpdatePhoneActivityPresenterImpl(Context context) {
        loginManager = new LoginManager(context);
    }

    /**
     * Unlike the other two calls, this one shows no loading indicator. A failure is reported
     * through sendVCodeError, the same view callback that a failed code request uses, while
     * success goes to checkRegisterSuccess.
     */
    @Override
    public void checkRegister(String phone) {
        loginManager.checkRegister(phone, new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String success) {
                Log.d("UpdatePhone", "checkRegister onResultSuccess:" + success);
                if (getActivityView() != null) {
                    getActivityView().checkRegisterSuccess();
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                Log.d("UpdatePhone", "checkRegister onResultFailed:" + errorCode);
                if (getActivityView() != null) {
                    getActivityView().sendVCodeError(errorCode);
                }
            }
        });
    }

    /**
     * The code request always carries the fixed tag "modify-phone" to LoginManager.sendValidCode;
     * both callbacks hide loading before reporting sendVCodeSuccess or sendVCodeError.
     */
    @Override
    public void sendValidCode(String phone, String imgSessionKey) {
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }
        loginManager.sendValidCode(phone, "modify-phone", new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String success) {
                Log.d("UpdatePhone", "sendValidCode onResultSuccess:" + success);
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().sendVCodeSuccess();
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                Log.d("UpdatePhone", "sendValidCode onResultFailed:" + errorCode);
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().sendVCodeError(errorCode);
                }
            }
        });
    }

    /**
     * Sends phone, vcode and pwd to LoginManager.updatePhone; success and failure both hide
     * loading before calling updatePhoneSucceed or updatePhoneError with the error code.
     */
    @Override
    public void updatePhone(String phone, String vcode, String pwd, String invitationCode) {
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }
        loginManager.updatePhone(phone, vcode, pwd, new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String success) {
                Log.d("UpdatePhone", "updatePhone onResultSuccess:" + success);
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().updatePhoneSucceed();
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                Log.d("UpdatePhone", "updatePhone onResultFailed:" + errorCode);
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().updatePhoneError(errorCode);
                }
            }
        });
    }


}
