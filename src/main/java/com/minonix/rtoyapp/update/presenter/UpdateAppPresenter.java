/*
 * App update check's presenter contract; checkAppVersion starts one check whose outcome goes to
 * UpdateAppView.
 */
package com.minonix.rtoyapp.update.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.update.ui.view.UpdateAppView;

/**
 * Description : 更新app presenter
 */
public interface UpdateAppPresenter extends Presenter<UpdateAppView> {

    void checkAppVersion();
}
