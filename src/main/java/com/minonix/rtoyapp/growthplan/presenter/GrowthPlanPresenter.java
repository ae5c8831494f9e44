package com.minonix.rtoyapp.growthplan.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.growthplan.ui.view.GrowthPlanView;

/**
 * Loads a baby's growth plan for the growth plan screen.
 */
public interface GrowthPlanPresenter extends Presenter<GrowthPlanView> {

    void getGrowthPlanData(String babyId);
}
