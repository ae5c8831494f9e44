/*
 * Declares presenter calls that start and stop configuring a Bluetooth device with
 * BlufiConfigureParams, and that request the Wi-Fi bind result for a given mode.
 */
package com.minonix.rtoyapp.bind.bluetooth.presenter;

import android.bluetooth.BluetoothDevice;

import com.esp.iot.blufi.communiation.BlufiConfigureParams;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SendWifiInfoActivityView;
import com.minonix.rtoyapp.common.base.Presenter;

public interface SendWifiInfoActivityPresenter extends Presenter<SendWifiInfoActivityView> {
    void startConfigure(BluetoothDevice bluetoothDevice, BlufiConfigureParams params);
    void stopConfigure();
    void getWifiBindResult(int mode);
}
