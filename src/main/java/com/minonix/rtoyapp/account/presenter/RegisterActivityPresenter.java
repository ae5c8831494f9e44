/*
 * Contract for the registration screen: request a registration code, then register with phone,
 * password and code.
 */
package com.minonix.rtoyapp.account.presenter;

import com.minonix.rtoyapp.account.ui.view.RegisterActivityView;
import com.minonix.rtoyapp.common.base.Presenter;

public interface RegisterActivityPresenter extends Presenter<RegisterActivityView> {
    void register(String phoneNumber, String password, String vcode, String extra);

    void sendValidCode(String phoneNumber, String type);
}
