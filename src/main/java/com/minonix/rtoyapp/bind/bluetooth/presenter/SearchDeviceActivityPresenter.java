/*
 * Declares a presenter that starts and stops a scan, exposes a list of EspBleDevice entries, and
 * moves on to the next step.
 */
package com.minonix.rtoyapp.bind.bluetooth.presenter;

import com.minonix.rtoyapp.bind.bluetooth.adapter.EspBleDevice;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SearchDeviceActivityView;
import com.minonix.rtoyapp.common.base.Presenter;

import java.util.List;

public interface SearchDeviceActivityPresenter extends Presenter<SearchDeviceActivityView> {
    List<EspBleDevice> getEspBleDevices();
    void startScan();
    void doNextStep();
    void stopScan();
}
