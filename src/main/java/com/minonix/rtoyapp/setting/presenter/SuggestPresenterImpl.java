/*
 * Sends user feedback through LoginManager and reports the outcome to the SuggestView. The view's
 * loading indicator is shown before the request, and each callback hides it and then reports
 * success or the error code.
 */
package com.minonix.rtoyapp.setting.presenter;

import android.content.Context;

import com.minonix.basic.bean.ResultSupport;
import com.minonix.basic.net.ResultListener;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.setting.ui.view.SuggestView;
import com.minonix.sdk.account.LoginManager;

public class SuggestPresenterImpl extends BasePresenter<SuggestView> implements SuggestPresenter {
    private LoginManager loginManager;
    public SuggestPresenterImpl(Context context) {
        loginManager = new LoginManager(context);
    }

    /**
     * userFeedback receives contact before content. The view must be attached when this is called,
     * because showLoading is called on it directly.
     */
    @Override
    public void addSuggestInfo(String content, String contact) {
        getActivityView().showLoading("");
        loginManager.userFeedback(contact, content, new ResultListener() {
            @Override
            public void onSuccess(ResultSupport resultSupport) {
                // These callbacks skip the view update when it is no longer attached.
                if (getActivityView() == null) return;
                getActivityView().hideLoading();
                getActivityView().addSuggestSuccess();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (getActivityView() == null) return;
                getActivityView().hideLoading();
                getActivityView().addSuggestError(errorCode);
            }
        });
    }
}
