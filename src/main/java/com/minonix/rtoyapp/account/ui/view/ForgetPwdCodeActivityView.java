/*
 * Result callbacks for sending a code and resetting the password, with an int code on each
 * failure.
 */
package com.minonix.rtoyapp.account.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

public interface ForgetPwdCodeActivityView extends BaseView {

    void sendVCodeError(int errorCode);

    void sendVCodeSuccess();

    void resetPwdError(int errorCode);

    void resetPwdSuccess();
}
