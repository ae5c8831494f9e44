package com.minonix.cloud;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.espressif.libs.ble.EspBleHelper;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for a robot (a device) being put on wifi. It takes the ssid and password with the
 * user's id over BluFi (as the EspBleHelper peer at its BLE address), as the AP-mode multicast
 * "v1#ssid#pwd#userId##" on its hotspot, or by ear from the sound-wave audio, and then reports
 * to the cloud as a robot that got onto that wifi.
 */
public class Robot implements EspBleHelper.Peer {
    static final UUID WIFI_SERVICE = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    static final String MULTICAST_GROUP = "224.0.0.1";
    static final int MULTICAST_PORT = 12811;

    public final String id;
    public final String address;
    private final RobotCloud cloud;
    private MulticastSocket hotspot;

    /** A robot of the cloud's catalogue, switched on within BLE reach at address. */
    public Robot(RobotCloud cloud, String id, String address) {
        this.cloud = cloud;
        this.id = id;
        this.address = address;
        EspBleHelper.attach(address, this);
    }

    @Override
    public BluetoothGattService getService(UUID uuid) {
        if (!WIFI_SERVICE.equals(uuid)) {
            return null;
        }
        BluetoothGattService service = new BluetoothGattService(WIFI_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ));
        return service;
    }

    @Override
    public void onWifiConfigured(String ssid, String password, String userId) {
        BindApi.report(cloud.store, id, ssid, password, userId);
    }

    /** Hotspot mode: listens for the multicast of the wifi settings until one arrives. */
    public void openHotspot() throws IOException {
        final InetAddress group = InetAddress.getByName(System.getProperty("rtoy.ap.address", MULTICAST_GROUP));
        hotspot = new MulticastSocket(MULTICAST_PORT);
        hotspot.joinGroup(group);
        final MulticastSocket socket = hotspot;
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[512];
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                    onMessage(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
                } catch (IOException closed) {
                    // the hotspot was closed
                }
                socket.close();
            }
        }, "robot-" + id + "-hotspot").start();
    }

    public void closeHotspot() {
        if (hotspot != null) {
            hotspot.close();
        }
    }

    /** Hears a sound wave: the samples of a WAV file that the cloud made from the wave string. */
    public void hear(byte[] wav) {
        onMessage(new String(wav, 44, wav.length - 44, StandardCharsets.UTF_8));
    }

    /** "v1#ssid#pwd#userId#extra1#extra2", where a backslash escapes the next character. */
    private void onMessage(String message) {
        List<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        for (int i = 0; i < message.length(); i++) {
            char c = message.charAt(i);
            if (c == '\\' && i + 1 < message.length()) {
                field.append(message.charAt(++i));
            } else if (c == '#') {
                fields.add(field.toString());
                field.setLength(0);
            } else {
                field.append(c);
            }
        }
        fields.add(field.toString());
        if (fields.size() >= 4 && "v1".equals(fields.get(0))) {
            onWifiConfigured(fields.get(1), fields.get(2), fields.get(3));
        }
    }
}
