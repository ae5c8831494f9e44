/*
 * Forwards the account screen's logout request to LoginManager and reports the result back to the
 * attached view, showing a loading indicator while the request runs.
 */
package com.minonix.rtoyapp.home.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.account.ui.view.MyAccountActivityView;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.sdk.account.LoginManager;

/**
 * Presenter for the account screen: logs out at the server, and the view logs out locally on
 * either answer.
 */
public class MyAccountActivityPresenterImpl extends BasePresenter<MyAccountActivityView> implements MyAccountActivityPresenter{

    /**
     * Created once per presenter from the context passed to the constructor, and used for every
     * logout call.
     */
    private LoginManager loginManager;

    public MyAccountActivityPresenterImpl(Context context) {
        loginManager = new LoginManager(context);
    }

    // 退出登录
    @Override
    public void logout(boolean isUnBind) {
        // The view can be detached while the request is in flight, so each view access is
        // null-checked both before the call and inside both callbacks.
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }
        loginManager.logout(new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String success) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().logoutSuccess();
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().logoutError(errorCode);
                }
            }
        });
    }

}
