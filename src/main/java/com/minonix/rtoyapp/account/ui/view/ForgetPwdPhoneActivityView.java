/*
 * Reports whether sending a code succeeded, or its int error code.
 */
package com.minonix.rtoyapp.account.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

public interface ForgetPwdPhoneActivityView extends BaseView {

    void sendVCodeError(int errorCode);

    void sendVCodeSuccess();
}
