/*
 * Callbacks for the device info screen: the list of entries, an error code, or a failed load.
 */
package com.minonix.rtoyapp.setting.ui.view;

import com.minonix.rtoyapp.bean.InfoItem;
import com.minonix.rtoyapp.common.base.BaseView;

import java.util.List;

/**
 * 设备硬件信息视图
 */
public interface PuddingInfoActivityView extends BaseView {

    void showLoadError();

    void getPuddingInfoSuccess(List<InfoItem> infoItemList);

    void getPuddingInfoError(int code);
}
