/*
 * Runs a password change for an UpdatePasswordActivityView through LoginManager and reports the
 * outcome back to that view.
 */
package com.minonix.rtoyapp.account.presenter;

import android.content.Context;
import android.util.Log;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.account.ui.view.UpdatePasswordActivityView;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.sdk.account.LoginManager;

public class UpdatePasswordActivityPresenterImpl extends BasePresenter<UpdatePasswordActivityView> implements UpdatePasswordActivityPresenter {

    /**
     * Built once per presenter from the constructor's context.
     */
    private LoginManager loginManager;

    public UpdatePasswordActivityPresenterImpl(Context context) {
        loginManager = new LoginManager(context);
    }

    /**
     * Shows loading if a view is attached, then passes both passwords unchanged to
     * LoginManager.updatePwd, with no checks here. Either callback hides loading and then reports
     * updatePwdSucceed, or updatePwdError with the error code, and only while a view is still
     * attached.
     */
    @Override
    public void updatePwd(String oldPwd,String newPwd) {
        if (getActivityView() != null){
            getActivityView().showLoading("");
        }
        loginManager.updatePwd(oldPwd, newPwd, new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String success) {
                Log.d("UpdatePassword", "onResultSuccess:" + success);
                if (getActivityView() != null){
                    getActivityView().hideLoading();
                    getActivityView().updatePwdSucceed();
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().updatePwdError(errorCode);
                }
            }
        });
    }

}
