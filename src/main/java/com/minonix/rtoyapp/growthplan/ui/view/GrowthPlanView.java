/*
 * Callbacks a view implements to receive either loaded growth plan data or an error code.
 */
package com.minonix.rtoyapp.growthplan.ui.view;

import com.minonix.rtoyapp.bean.GrowthPlanData;
import com.minonix.rtoyapp.common.base.BaseView;

public interface GrowthPlanView extends BaseView{
	void getGrowthPlanDataSuccess(GrowthPlanData result);
	void getGrowthPlanDataError(int error);
}
