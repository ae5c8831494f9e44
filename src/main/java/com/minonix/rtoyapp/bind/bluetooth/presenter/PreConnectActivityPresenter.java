/*
 * Declares presenter calls that start and stop watching Bluetooth state changes and that run
 * validConnectConditions.
 */
package com.minonix.rtoyapp.bind.bluetooth.presenter;

import com.minonix.rtoyapp.bind.bluetooth.ui.view.PreConnectActivityView;
import com.minonix.rtoyapp.common.base.Presenter;

public interface PreConnectActivityPresenter extends Presenter<PreConnectActivityView> {
    void startBluetoothStateChangeMonitor();
    void stopBluetoothStateChangeMonitor();
    void validConnectConditions();
}
