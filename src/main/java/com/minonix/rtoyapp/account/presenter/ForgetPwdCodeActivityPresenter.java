/*
 * Contract for the reset screen: request a code by phone number, then submit the new password
 * together with that code.
 */
package com.minonix.rtoyapp.account.presenter;

import com.minonix.rtoyapp.account.ui.view.ForgetPwdCodeActivityView;
import com.minonix.rtoyapp.common.base.Presenter;

public interface ForgetPwdCodeActivityPresenter extends Presenter<ForgetPwdCodeActivityView> {
    void resetPwd(String phoneNumber, String vcode, String newPwd, String confirmPassword);

    void sendValidCode(String phoneNumber, String type);

}
