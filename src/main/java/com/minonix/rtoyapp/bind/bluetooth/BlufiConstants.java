package com.minonix.rtoyapp.bind.bluetooth;

import java.util.UUID;

/**
 * GATT UUIDs of the robot's BluFi wifi service and of its write and notification characteristics.
 */
public class BlufiConstants {
    public static final UUID UUID_WIFI_SERVICE = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_WRITE_CHARACTERISTIC = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_NOTIFICATION_CHARACTERISTIC = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
}
