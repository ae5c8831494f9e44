/*
 * Login outcome callbacks: an error with a code and message, or which screen opens next.
 */
package com.minonix.rtoyapp.account.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

public interface LoginActivityView extends BaseView{

    void showLoginError(int code , String msg);
    void showPreAddPuddingActivity();
    void showHomePageActivity();
}
