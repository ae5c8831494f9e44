/*
 * Wraps a BluetoothDevice with a checked flag and an rssi value. equals compares only the wrapped
 * devices and ignores checked and rssi.
 */
package com.minonix.rtoyapp.bind.bluetooth.adapter;

import android.bluetooth.BluetoothDevice;

public class EspBleDevice {
public BluetoothDevice device;
public boolean checked = false;
/**
 * Starts at 1 until a reading is assigned.
 */
public int rssi = 1;

public EspBleDevice(BluetoothDevice device) {
    this.device = device;
}

@Override
public boolean equals(Object o) {
    if (this == o) {
        return true;
    }

    if (!(o instanceof EspBleDevice)) {
        return false;
    }

    EspBleDevice other = (EspBleDevice) o;

    return device.equals(other.device);
}

@Override
public int hashCode() {
    int result = (device != null ? device.hashCode() : 0);
    result = 31 * result + (checked ? 1 : 0);
    result = 31 * result + rssi;
    return result;
}
}
