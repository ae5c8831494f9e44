/*
 * Owns the list of found devices that the adapter shows and runs a timed scan with the
 * LeScanCallback API. Scan results can arrive off the main thread, so they are posted to the main
 * handler and the list only changes there. The scanning flag drops results that come after
 * stopScan and keeps doNextStep from starting a second scan. scanTimeout both ends a scan and
 * reports one that found nothing.
 */
package com.minonix.rtoyapp.bind.bluetooth.presenter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.minonix.rtoyapp.bind.bluetooth.adapter.EspBleDevice;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SearchDeviceActivityView;
import com.minonix.rtoyapp.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans for BLE robots for SCAN_TIME_MS. Each new device is added to the list that the screen
 * shows (the first one found is checked); a scan that ends with none shows the no-device state.
 * The next step goes on with the checked device, or scans again when there is none.
 */
public class SearchDeviceActivityPresenterImpl extends BasePresenter<SearchDeviceActivityView> implements SearchDeviceActivityPresenter {
    private static final long SCAN_TIME_MS = 10 * 1000;

    private final List<EspBleDevice> devices = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean scanning;

    private BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onDeviceFound(device, rssi);
                }
            });
        }
    };

    private Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            stopScan();
            if (devices.isEmpty() && getActivityView() != null) {
                getActivityView().showNoDevice();
            }
        }
    };

    public SearchDeviceActivityPresenterImpl(Context context) {
    }

    @Override
    public List<EspBleDevice> getEspBleDevices() {
        return devices;
    }

    @Override
    public void startScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter, or a scan that fails to start, the timeout runs at once, so the view
        // shows the no-device state if the list is still empty.
        if (adapter == null || !adapter.startLeScan(scanCallback)) {
            scanTimeout.run();
            return;
        }
        scanning = true;
        handler.postDelayed(scanTimeout, SCAN_TIME_MS);
    }

    private void onDeviceFound(BluetoothDevice device, int rssi) {
        // A result posted before stopScan can still run after it; it is dropped here.
        if (!scanning) {
            return;
        }
        EspBleDevice found = new EspBleDevice(device);
        found.rssi = rssi;
        // Relies on EspBleDevice equality, so a device that advertises again during the scan is
        // not added a second time.
        if (!devices.contains(found)) {
            // Only the first device added is checked: if A is found and then B, A is checked and B
            // is not.
            found.checked = devices.isEmpty();
            devices.add(found);
            if (getActivityView() != null) {
                getActivityView().onFindDevice(found);
            }
        }
    }

    @Override
    public void doNextStep() {
        for (EspBleDevice device : devices) {
            if (device.checked) {
                stopScan();
                getActivityView().gotoSetWifiInfoActivity(device.device);
                return;
            }
        }
        // With nothing checked, a scan already running is left alone; otherwise a new scan starts.
        if (!scanning) {
            getActivityView().showSearching();
            startScan();
        }
    }

    @Override
    public void stopScan() {
        // Removing the timeout first keeps it from showing the no-device state after a manual
        // stop.
        handler.removeCallbacks(scanTimeout);
        if (scanning) {
            scanning = false;
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                adapter.stopLeScan(scanCallback);
            }
        }
    }
}
