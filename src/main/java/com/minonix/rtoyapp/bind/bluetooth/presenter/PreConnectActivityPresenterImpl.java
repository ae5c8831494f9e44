/*
 * Runs the checks before a BLE search in order and tells the view which dialog to show, or to go
 * on to the device search. A receiver for Bluetooth state changes is registered only between the
 * start and stop monitor calls. The monitoring flag keeps it to one registration, and detachView
 * unregisters it.
 */
package com.minonix.rtoyapp.bind.bluetooth.presenter;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.minonix.rtoyapp.bind.bluetooth.ui.view.PreConnectActivityView;
import com.minonix.rtoyapp.bind.ui.LocationHelper;
import com.minonix.rtoyapp.common.base.BasePresenter;

/**
 * Checks what a BLE search needs: Bluetooth on, then the location service on (Android finds no BLE
 * device without it). While the user is asked to switch Bluetooth on, its state is watched, and
 * the checks run again once it is on.
 */
public class PreConnectActivityPresenterImpl extends BasePresenter<PreConnectActivityView> implements PreConnectActivityPresenter {
    private Context context;
    private boolean monitoring;

    private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only STATE_ON reruns the checks; turning off and the states in between are ignored.
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                validConnectConditions();
            }
        }
    };

    public PreConnectActivityPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void startBluetoothStateChangeMonitor() {
        // Unregistering a receiver that is not registered throws, and registering it twice would
        // deliver each change twice, so the flag guards both calls.
        if (!monitoring) {
            monitoring = true;
            context.registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
    }

    @Override
    public void stopBluetoothStateChangeMonitor() {
        if (monitoring) {
            monitoring = false;
            context.unregisterReceiver(bluetoothStateReceiver);
        }
    }

    @Override
    public void validConnectConditions() {
        // The checks can be called with no view attached; then they do nothing.
        if (getActivityView() == null) {
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            getActivityView().showOpenBluetoothDialog();
        } else if ((LocationHelper.getInstance().checkLocationCondition(context) & 1) == 0) {
            getActivityView().showOpenLocationDialog();
        } else {
            getActivityView().gotoFindDeviceActivity();
        }
    }

    @Override
    public void detachView() {
        // The monitor is stopped before the view goes, so no receiver outlives it.
        stopBluetoothStateChangeMonitor();
        super.detachView();
    }
}
