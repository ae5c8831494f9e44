/*
 * Fills the wifi step of a bind: the network the phone is on, a deduplicated list of networks in
 * reach, and the BluFi settings for the chosen network and password. A scan registers a receiver
 * for scan results and posts a timeout. Whichever comes first, or a failed start, ends in
 * onScanFinished. The scanning flag lets onScanFinished run once per scan, so it unregisters the
 * receiver and shows the list only once. detachView also ends a scan that is still pending.
 */
package com.minonix.rtoyapp.bind.bluetooth.presenter;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.esp.iot.blufi.communiation.BlufiConfigureParams;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SetWifiInfoActivityView;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The wifi side of a bind: the phone's current network, a scan of the networks in reach (once per
 * name, hidden ones left out), and the BluFi settings for the robot.
 */
public class SetWifiInfoActivityPresenterImpl extends BasePresenter<SetWifiInfoActivityView> {
    private static final long SCAN_TIMEOUT_MS = 10 * 1000;

    private Context context;
    private WifiManager wifiManager;
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean scanning;

    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onScanFinished();
        }
    };

    private Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            onScanFinished();
        }
    };

    public SetWifiInfoActivityPresenterImpl(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void getCurrentSSID(Context context) {
        if (getActivityView() != null) {
            getActivityView().showCurrentWifi(NetworkUtil.getConnectWifiSsid(context));
        }
    }

    public void startScanWifi() {
        startScanWifi(false);
    }

    /**
     * @param forceScan true waits for a new scan; false shows the last results when there are any
     */
    public void startScanWifi(boolean forceScan) {
        // With no view there is nothing to show, and while a scan runs a second one would register
        // the receiver twice.
        if (getActivityView() == null || scanning) {
            return;
        }
        if (!wifiManager.isWifiEnabled()) {
            getActivityView().showOpenWifiDialog();
            return;
        }
        // Results cached from an earlier system scan are shown at once; an empty cache or
        // forceScan starts a new scan.
        if (!forceScan && !wifiManager.getScanResults().isEmpty()) {
            getActivityView().showWifiList(getScanResults());
            return;
        }
        scanning = true;
        // The receiver and the timeout are set up before startScan, so the results broadcast
        // cannot come before anything listens for it.
        context.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        handler.postDelayed(scanTimeout, SCAN_TIMEOUT_MS);
        // When the scan cannot start, it ends at once with whatever results the system holds
        // instead of waiting out the ten-second timeout.
        if (!wifiManager.startScan()) {
            onScanFinished();
        }
    }

    private void onScanFinished() {
        // Both the broadcast and the timeout can fire; only the first one gets past this, because
        // unregistering the receiver twice throws.
        if (!scanning) {
            return;
        }
        scanning = false;
        handler.removeCallbacks(scanTimeout);
        context.unregisterReceiver(scanReceiver);
        if (getActivityView() != null) {
            getActivityView().showWifiList(getScanResults());
        }
    }

    private List<ScanResult> getScanResults() {
        List<ScanResult> results = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (ScanResult result : wifiManager.getScanResults()) {
            // Empty SSIDs (hidden networks) are dropped and only the first result for each name is
            // kept, so two access points that share one name give one row.
            if (!TextUtils.isEmpty(result.SSID) && names.add(result.SSID)) {
                results.add(result);
            }
        }
        return results;
    }

    /**
     * The robot joins ssid with password and reports to the cloud for the signed-in user.
     */
    public BlufiConfigureParams getBlufiConfigureParam(BluetoothDevice device, String ssid, String password) {
        BlufiConfigureParams params = new BlufiConfigureParams();
        params.setStaSSID(ssid);
        params.setStaPassword(password);
        params.setCustomData(AccountUtil.getUserId());
        return params;
    }

    @Override
    public void detachView() {
        // After detach, onScanFinished finds no view, so it only cancels the timeout and
        // unregisters the receiver.
        super.detachView();
        onScanFinished();
    }
}
