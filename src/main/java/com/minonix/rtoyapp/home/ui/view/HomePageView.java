/*
 * Callbacks through which a home page presenter hands over loaded HomePageData, or an error
 * position when loading fails.
 */
package com.minonix.rtoyapp.home.ui.view;

import com.minonix.rtoyapp.bean.HomePageData;
import com.minonix.rtoyapp.common.base.BaseView;

/**
 * desc:
 * 首页
 */

public interface HomePageView extends BaseView {
    void getHomePageDataSuccess(HomePageData data);
    void getHomePageDataError(int errorPos);
}
