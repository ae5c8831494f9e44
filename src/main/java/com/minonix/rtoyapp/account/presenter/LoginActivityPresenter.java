/*
 * Contract for logging in with a phone number and password.
 */
package com.minonix.rtoyapp.account.presenter;

import com.minonix.rtoyapp.account.ui.view.LoginActivityView;
import com.minonix.rtoyapp.common.base.Presenter;

public interface LoginActivityPresenter extends Presenter<LoginActivityView> {
    void login(String phoneNumber, String password, String extra);
}
