package com.minonix.rtoyapp.bind.bluetooth.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

import java.util.List;

/**
 * View callbacks used before a device is added.
 */
public interface PreAddPuddingView extends BaseView {

    /**
     * 获取到 网络接入方式 列表
     *
     * @param netConfigModes 网络接入方式列表
     */
    void onGotNetConfigMode(List<String> netConfigModes);

}
