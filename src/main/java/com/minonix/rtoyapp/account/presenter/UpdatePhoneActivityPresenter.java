/*
 * Declares the phone-change presenter: a registration check, a verification-code request and the
 * phone update itself, each reported to UpdatePhoneActivityView.
 */
package com.minonix.rtoyapp.account.presenter;

import com.minonix.rtoyapp.account.ui.view.UpdatePhoneActivityView;
import com.minonix.rtoyapp.common.base.Presenter;

public interface UpdatePhoneActivityPresenter extends Presenter<UpdatePhoneActivityView> {
    void checkRegister(String phone);

    void sendValidCode(String phone, String extra);

    void updatePhone(String phone, String code, String pwd, String extra);
}
