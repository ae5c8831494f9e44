/*
 * Declares presenter operations for joining a scanned Wi-Fi access point, multicasting network
 * details for a device, and releasing resources.
 */
package com.minonix.rtoyapp.bind.bluetooth.presenter;

import android.net.wifi.ScanResult;

import com.minonix.rtoyapp.bind.bluetooth.ui.view.ApConnectView;
import com.minonix.rtoyapp.common.base.Presenter;

public interface ApConnectPresenter extends Presenter<ApConnectView>{
    void connectWifi(final ScanResult scanResult, final String pwd);
    void sendBroadcast(final String deviceId, final String ssid, final String pwd); // UDP multicast
    void release();
}
