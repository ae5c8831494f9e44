/*
 * Declares one view callback that receives an SSID and whether that network is open.
 */
package com.minonix.rtoyapp.bind.bluetooth.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

public interface ApConnectView extends BaseView {
    void connectAp(String ssid, boolean isOpenNet);
}
