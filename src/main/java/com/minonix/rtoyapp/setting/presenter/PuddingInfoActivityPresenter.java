/*
 * Presenter contract bound to PuddingInfoActivityView, with one request that loads device
 * information for a given master id.
 */
package com.minonix.rtoyapp.setting.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.setting.ui.view.PuddingInfoActivityView;

public interface PuddingInfoActivityPresenter extends Presenter<PuddingInfoActivityView> {
    /**
     * 获取Pudding信息
     * @param masterId 设备ID
     */
    void getPuddingInfo(String masterId);
}
