package com.minonix.rtoyapp.home.presenter;

import android.content.Context;

import com.minonix.rtoyapp.account.ui.view.MyAccountActivityView;
import com.minonix.rtoyapp.common.base.BasePresenter;

/**
 * Presenter for the account screen; neither the constructor nor logout does anything, so logout
 * calls have no effect.
 */
public class MyAccountActivityPresenterImpl extends BasePresenter<MyAccountActivityView> implements MyAccountActivityPresenter{

    public MyAccountActivityPresenterImpl(Context context) {


    }

    // 退出登录
    @Override
    public void logout(boolean isUnBind) {

    }

}
