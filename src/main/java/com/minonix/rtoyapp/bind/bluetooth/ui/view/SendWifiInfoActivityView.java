package com.minonix.rtoyapp.bind.bluetooth.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

/**
 * 发送 wifi配置 信息
 */

public interface SendWifiInfoActivityView extends BaseView {

    /**
     * 配置 wifi 信息 失败
     *
     * @param errMsg 人类可读的文本
     */
    void onSendWifiFailure(String errMsg);

    /**
     * 配置 wifi 信息 成功
     */
    void onSendWifiSuccessful();
}
