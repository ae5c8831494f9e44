/*
 * Logout outcome callbacks: success, failure with a code, or a direct logout.
 */
package com.minonix.rtoyapp.account.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

public interface MyAccountActivityView extends BaseView {

    void logoutSuccess();

    void logoutError(int code);

    void logoutDirect();
}
