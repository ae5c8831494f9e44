/*
 * Upgrade dialog screen's presenter contract; toUpdateMaster is the single action the dialog asks
 * of it.
 */
package com.minonix.rtoyapp.update.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.update.ui.view.UpgradeDialogActivityView;

/**
 * Description : 升级dialog页面Presenter
 */
public interface UpdateDialogActivityPresenter extends Presenter<UpgradeDialogActivityView> {

    void toUpdateMaster();
}
