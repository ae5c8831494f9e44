/*
 * Declares the password-change presenter: one call with old and new passwords, reported to
 * UpdatePasswordActivityView.
 */
package com.minonix.rtoyapp.account.presenter;

import com.minonix.rtoyapp.account.ui.view.UpdatePasswordActivityView;
import com.minonix.rtoyapp.common.base.Presenter;

public interface UpdatePasswordActivityPresenter extends Presenter<UpdatePasswordActivityView> {
    void updatePwd(String oldPwd,String newPwd);
}
