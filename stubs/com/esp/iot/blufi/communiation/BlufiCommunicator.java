package com.esp.iot.blufi.communiation;

import android.bluetooth.BluetoothGattCharacteristic;

import com.esp.iot.blufi.communiation.response.BlufiSecurityResult;
import com.esp.iot.blufi.communiation.response.BlufiStatusResponse;
import com.espressif.libs.ble.EspBleHelper;

/**
 * Stand-in for the BluFi library's protocol over a connected GATT link: it hands the wifi settings
 * to the robot at the other end of the helper's link (see EspBleHelper.Peer).
 */
public class BlufiCommunicator {
    private final EspBleHelper helper;
    private final BluetoothGattCharacteristic writeCharacteristic;
    private int postPackageLengthLimit;

    public BlufiCommunicator(EspBleHelper helper, BluetoothGattCharacteristic writeCharacteristic,
            BluetoothGattCharacteristic notifyCharacteristic) {
        this.helper = helper;
        this.writeCharacteristic = writeCharacteristic;
    }

    public void setPostPackageLengthLimit(int limit) {
        postPackageLengthLimit = limit;
    }

    public BlufiSecurityResult negotiateSecurity() {
        return helper.getPeer() == null ? BlufiSecurityResult.CHECK_FAILED : BlufiSecurityResult.SUCCESS;
    }

    public BlufiStatusResponse configure(BlufiConfigureParams params) {
        EspBleHelper.Peer peer = helper.getPeer();
        if (peer == null || writeCharacteristic == null || postPackageLengthLimit <= 0) {
            return new BlufiStatusResponse(-3);
        }
        peer.onWifiConfigured(params.getStaSSID(), params.getStaPassword(), params.getCustomData());
        return new BlufiStatusResponse(0);
    }
}
