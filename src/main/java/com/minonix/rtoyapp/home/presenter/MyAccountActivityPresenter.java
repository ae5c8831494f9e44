/*
 * Declares the account screen presenter, whose one action is logout with an isDeleteData flag.
 */
package com.minonix.rtoyapp.home.presenter;

import com.minonix.rtoyapp.account.ui.view.MyAccountActivityView;
import com.minonix.rtoyapp.common.base.Presenter;

public interface MyAccountActivityPresenter extends Presenter<MyAccountActivityView> {
    void logout(boolean isDeleteData);
}
