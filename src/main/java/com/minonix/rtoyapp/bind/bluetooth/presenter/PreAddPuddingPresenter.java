/*
 * Declares a presenter that requests a device's network configuration mode by device id.
 */
package com.minonix.rtoyapp.bind.bluetooth.presenter;

import com.minonix.rtoyapp.bind.bluetooth.ui.view.PreAddPuddingView;
import com.minonix.rtoyapp.common.base.Presenter;

public interface PreAddPuddingPresenter extends Presenter<PreAddPuddingView> {
    void getDeviceNetConfigMode(String deviceId);
}
