/*
 * Fetches a baby's growth plan through AccountManager and passes the result or error code to the
 * view. The view is fetched again inside each callback and skipped when null, because the callback
 * can run after the view has been detached; a detached view means the result is simply dropped.
 */
package com.minonix.rtoyapp.growthplan.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.GrowthPlanData;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.growthplan.ui.view.GrowthPlanView;
import com.minonix.sdk.account.AccountManager;

/**
 * Asks the server for the plan ("baby/plans") and hands it, or the error code, to the view if one
 * is still attached.
 */
public class GrowthPlanPresenterImpl extends BasePresenter<GrowthPlanView> implements GrowthPlanPresenter {

    private final AccountManager accountManager;

    public GrowthPlanPresenterImpl(Context context) {
        // Each presenter builds its own AccountManager from the Context it is given.
        accountManager = new AccountManager(context);
    }

    @Override
    public void getGrowthPlanData(String babyId) {
        accountManager.getGrowthModel(babyId, new CommonResultListener<GrowthPlanData>() {
            @Override
            public void onResultSuccess(GrowthPlanData data) {
                if (getActivityView() != null) {
                    getActivityView().getGrowthPlanDataSuccess(data);
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().getGrowthPlanDataError(errorCode);
                }
            }
        });
    }
}
