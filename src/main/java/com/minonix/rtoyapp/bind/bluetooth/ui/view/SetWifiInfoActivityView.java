package com.minonix.rtoyapp.bind.bluetooth.ui.view;

import android.net.wifi.ScanResult;

import com.minonix.rtoyapp.common.base.BaseView;

import java.util.List;

/**
 * 设置 wifi 界面
 */
public interface SetWifiInfoActivityView extends BaseView {
    /**
     * 提示 用户 打开 wifi
     */
    void showOpenWifiDialog();


    /**
     * 显示 当前连接 wifi 的资源信息
     *
     * @param ssid 有效的 wifi 名称
     */
    void showCurrentWifi(String ssid);

    /**
     * 显示 扫描到的 wifi 列表
     *
     * @param wifiScanResultList wifi扫描结果 列表
     */
    void showWifiList(List<ScanResult> wifiScanResultList);
}
