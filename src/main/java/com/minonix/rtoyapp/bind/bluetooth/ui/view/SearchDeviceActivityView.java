package com.minonix.rtoyapp.bind.bluetooth.ui.view;

import android.bluetooth.BluetoothDevice;

import com.minonix.rtoyapp.bind.bluetooth.adapter.EspBleDevice;
import com.minonix.rtoyapp.common.base.BaseView;

/**
 * 设备搜索 界面
 */
public interface SearchDeviceActivityView extends BaseView {
    /**
     * 显示正在搜索的文案
     */
    void showSearching();

    /**
     * 界面显示 无设备 的资源信息
     */
    void showNoDevice();

    /**
     * 跳转到 设置wifi 界面
     *
     * @param device 设备
     */
    void gotoSetWifiInfoActivity(BluetoothDevice device);

    /**
     * Called once per device found while searching, so it can run many times in one search.
     */
    void onFindDevice(EspBleDevice blueDevice);
}
