/*
 * Scans for Wi-Fi access points in the background and returns the deduplicated scan results as the
 * task's result. doInBackground registers a broadcast receiver, switches off any hotspot, enables
 * Wi-Fi and starts a scan. It then blocks on lockKey for up to 60 seconds until the receiver
 * signals that results are available. Afterwards Wi-Fi is turned off again only if it was disabled
 * or disabling before the scan. The receiver unregisters itself on its first scan broadcast and is
 * also unregistered in the finally block, so either path leaves no registration behind.
 */
package com.minonix.appcommon.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.minonix.appcommon.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class SearchMasterForConfigWifiTask extends CommonTask {
    private Context context;
    private ScanResultReceiver scanReceiver;
    /**
     * Static, so it is shared by all instances of this task and replaced on each run.
     */
    private static WifiController wifiController;
    /**
     * Both threads synchronize on this per-task lock: the task waits on it and the receiver
     * notifies it.
     */
    private final Object lockKey = new Object();
    /**
     * Guarded by lockKey. It is checked before waiting, so a broadcast that arrives before wait()
     * is called is not lost.
     */
    private boolean scanResultsReceived;

    public SearchMasterForConfigWifiTask(Context context, OnTaskExecuteListener listener) {
        super(listener);
        this.context = context;
    }

    public SearchMasterForConfigWifiTask(OnTaskExecuteListener listener) {
        super(listener);

    }

    @Override
    protected Boolean doInBackground(Object... params) {
        try {
            List<ScanResult> master = new ArrayList<>();
            // Starts at unknown so that if setup throws before the state is read, the catch block
            // does not turn Wi-Fi off.
            int netCardStatus = WifiManager.WIFI_STATE_UNKNOWN;
            try {
                // Registered before the scan starts so the results broadcast cannot be missed.
                registerScanReceiver();
                wifiController = new WifiController(context);
                wifiController.closeWifiAp();
                // Read before openNetCard, so it records the Wi-Fi state from before this task
                // changed it.
                netCardStatus = wifiController.checkNetCardState();
                wifiController.openNetCard();
                wifiController.startScan();

                synchronized (lockKey) {
                    if (!scanResultsReceived) {
                        // Waits once, with a 60000 ms timeout. After a timeout the task still
                        // reads whatever scan results the manager currently holds.
                        lockKey.wait(60000);
                    }
                }
                List<ScanResult> results = wifiController.getWifiList();

                if (results != null && !results.isEmpty()) {
                    for (int i = 0; i < results.size(); i++) {
                        ScanResult result = results.get(i);
                        if (!master.contains(result)) {
                            master.add(result);
                        }
                    }
                }
                // Restores the earlier off state; if Wi-Fi was already on, it is left on.
                if (netCardStatus == WifiManager.WIFI_STATE_DISABLED
                        || netCardStatus == WifiManager.WIFI_STATE_DISABLING) {
                    // 之前netcard为关闭状态，才执行关闭操作
                    wifiController.closeNetCard();
                }
            } catch (Exception e) {
                e.printStackTrace();
                excption = e;
                if (netCardStatus == WifiManager.WIFI_STATE_DISABLED
                        || netCardStatus == WifiManager.WIFI_STATE_DISABLING) {
                    wifiController.closeNetCard();
                }
            } finally {
                unregisterScanReceiver();
            }

            // A run that finds no access points returns false and leaves object unset, even when
            // no exception occurred.
            if (master != null && !master.isEmpty()) {
                object = master;
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            excption = e;
        }
        return false;
    }

    /**
     * scanReceiver is set to null even if unregistering throws, so a second call does nothing.
     * Exceptions, such as the one thrown for a receiver that is no longer registered, are ignored.
     */
    private void unregisterScanReceiver() {
        try {
            if (scanReceiver != null) {
                BaseApplication.mApp.unregisterReceiver(scanReceiver);
            }
        } catch (Exception e) {

        }
        scanReceiver = null;
    }

    /**
     * Clears any earlier registration first, so one task never holds two. Registration uses
     * BaseApplication.mApp, which must already be set by the application's onCreate.
     */
    private void registerScanReceiver() {
        try {
            unregisterScanReceiver();
            if (scanReceiver == null) {
                scanReceiver = new ScanResultReceiver();
            }
            BaseApplication.mApp.registerReceiver(scanReceiver,
                    new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wifi扫描结果接收器
     */
    class ScanResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                    // Wakes the waiting task thread, then unregisters so that later scan
                    // broadcasts are ignored.
                    synchronized (lockKey) {
                        scanResultsReceived = true;
                        lockKey.notify();
                    }
                    unregisterScanReceiver();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
