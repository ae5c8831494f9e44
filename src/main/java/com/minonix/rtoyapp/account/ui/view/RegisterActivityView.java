/*
 * Callbacks for sending a code and for registering, each reporting success or an int error code.
 */
package com.minonix.rtoyapp.account.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

public interface RegisterActivityView extends BaseView {

    void sendVCodeError(int code);

    void sendVCodeSuccess();

    void showRegisterSuccessActivity();

    void registerError(int code);
}
