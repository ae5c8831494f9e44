/*
 * Callbacks for three steps, sending a code, checking registration and updating the phone, each
 * succeeding or failing with an int code.
 */
package com.minonix.rtoyapp.account.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

public interface UpdatePhoneActivityView extends BaseView {

    void sendVCodeError(int code);

    void sendVCodeSuccess();

    void checkRegisterSuccess();

    void checkRegisterError(int code);

    void updatePhoneSucceed();

    void updatePhoneError(int code);
}
