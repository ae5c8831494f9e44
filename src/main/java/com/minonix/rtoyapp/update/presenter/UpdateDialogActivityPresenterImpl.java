/*
 * Upgrade dialog presenter for UpgradeDialogActivityView built on BasePresenter. The constructor
 * receives a Context but stores none of it, and the class keeps no fields besides its TAG
 * constant.
 */
package com.minonix.rtoyapp.update.presenter;

import android.content.Context;

import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.update.ui.view.UpgradeDialogActivityView;

public class UpdateDialogActivityPresenterImpl extends BasePresenter<UpgradeDialogActivityView> implements UpdateDialogActivityPresenter {

    private static final String TAG = UpdateDialogActivityPresenterImpl.class.getSimpleName();

    public UpdateDialogActivityPresenterImpl(Context context) {
    }

    @Override
    public void toUpdateMaster() {
    }
}
