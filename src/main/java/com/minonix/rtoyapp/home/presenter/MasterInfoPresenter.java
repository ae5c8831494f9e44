/*
 * Declares the two network loads of the master info presenter: the current master's detail and the
 * list of masters.
 */
package com.minonix.rtoyapp.home.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.home.ui.view.MasterInfoView;

public interface MasterInfoPresenter extends Presenter<MasterInfoView> {
    /**
     * 从网络获取宝宝详情
     */
    void getMasterDetailFromNet();

    /**
     * 从网络获取主控列表
     */
    void getMainCtrlListFromNet();
}
