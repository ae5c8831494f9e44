/*
 * Callbacks a view implements to receive either the result of a user invitation or its error code.
 */
package com.minonix.rtoyapp.member.ui.view;

import com.minonix.rtoyapp.bean.Registed;
import com.minonix.rtoyapp.common.base.BaseView;

public interface InviteUserView extends BaseView {

    void inviteUserSuccess(Registed invite, String inviteAccount);
    void inviteUserError(int onlyCode);
}
