/*
 * Declares the presenter for the home page center list. buildItems turns HomePageData into the
 * flat list of typed rows that the list shows.
 */
package com.minonix.rtoyapp.home.presenter;

import com.minonix.rtoyapp.bean.HomePageData;
import com.minonix.rtoyapp.bean.homepage.HomepageItem;
import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.home.ui.view.HomePageCentersFragmentView;

import java.util.List;

public interface HomePageCentersFragmentPresenter extends Presenter<HomePageCentersFragmentView> {

    List<HomepageItem> buildItems(HomePageData data);
}
