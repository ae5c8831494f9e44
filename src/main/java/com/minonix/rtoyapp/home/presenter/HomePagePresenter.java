/*
 * Declares the home page presenter. getHomePageData requests the page data of one category, and
 * isRefreshBabyInfo rewrites the baby block in given data and returns whether it was changed.
 */
package com.minonix.rtoyapp.home.presenter;

import com.minonix.rtoyapp.bean.HomePageData;
import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.home.ui.view.HomePageView;
import com.minonix.rtoyapp.model.data.BabyInfoData;

public interface HomePagePresenter extends Presenter<HomePageView> {

    /**
     * 获取主页信息
     * @param categoryid 当前请求的分类信息
     */
    void getHomePageData(int categoryid);

    /**
     *  修改data中指定数据
     * @param data
     * @param newInfo
     */
    boolean isRefreshBabyInfo(HomePageData data, BabyInfoData newInfo);
}
