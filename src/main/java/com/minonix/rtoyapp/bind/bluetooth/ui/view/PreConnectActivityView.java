package com.minonix.rtoyapp.bind.bluetooth.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

/**
 * View callbacks for checks that run before device search can start.
 */
public interface PreConnectActivityView extends BaseView {
    /**
     * 提示 打开 蓝牙 的资源信息
     */
    void showOpenBluetoothDialog();

    /**
     * 提示 打开 位置服务 的资源信息
     */
    void showOpenLocationDialog();

    /**
     * 直接 跳转 到 设备搜索 界面
     */
    void gotoFindDeviceActivity();
}
