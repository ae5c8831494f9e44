/*
 * Sends a family member invitation through AccountManager and reports the outcome to the attached
 * InviteUserView. inviteUser shows loading and passes only the phone to the account call. The
 * listener then hides loading and forwards either the Registed result with the original phone or
 * the error position. Both callbacks look for a view first, since it may be detached before the
 * asynchronous result arrives.
 */
package com.minonix.rtoyapp.member.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.Registed;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.member.ui.view.InviteUserView;
import com.minonix.sdk.account.AccountManager;

/**
 * 邀请成员Presenter实现类
 *
 */

public class InviteUserPresenterImpl extends BasePresenter<InviteUserView> implements InviteUserPresenter {

    private AccountManager accountManager;

    public InviteUserPresenterImpl(Context context) {
        this.accountManager = new AccountManager(context);
    }

    @Override
    public void inviteUser(final String phone, String masterId, final String userName) {
        // A view must be attached when this is called, because this call, unlike the callbacks,
        // does not check for one.
        getActivityView().showLoading("");
        accountManager.inviteUser(phone, new CommonResultListener<Registed>() {
            @Override
            public void onResultSuccess(Registed registed) {
                handleInviteSuccess(registed);
            }

            public void handleInviteSuccess(Registed registed) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().inviteUserSuccess(registed, phone);
                }
            }

            @Override
            public void onResultFailed(int errorPos) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().inviteUserError(errorPos);
                }
            }
        });
    }

}
