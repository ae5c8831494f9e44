package com.espressif.libs.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Espressif BLE helper. There is no radio: a robot in reach makes itself known
 * with attach(address, peer), and a GATT connection to that address reaches the peer.
 */
public class EspBleHelper {

    /** The robot end of a BLE link: its GATT services and what it does with the wifi it is given. */
    public interface Peer {
        BluetoothGattService getService(UUID uuid);

        void onWifiConfigured(String ssid, String password, String customData);
    }

    private static final Map<String, Peer> PEERS = new ConcurrentHashMap<>();

    private Peer peer;

    public EspBleHelper(Context context) {
    }

    public static void attach(String address, Peer peer) {
        PEERS.put(address, peer);
    }

    public boolean connectGatt(BluetoothDevice device) {
        peer = device == null ? null : PEERS.get(device.getAddress());
        return peer != null;
    }

    public BluetoothGattService discoverService(UUID uuid) {
        return peer == null ? null : peer.getService(uuid);
    }

    public boolean requestMtu(int mtu) {
        return peer != null;
    }

    public int getConnectState() {
        return peer == null ? BluetoothProfile.STATE_DISCONNECTED : BluetoothProfile.STATE_CONNECTED;
    }

    public Peer getPeer() {
        return peer;
    }

    public void close() {
        peer = null;
    }
}
