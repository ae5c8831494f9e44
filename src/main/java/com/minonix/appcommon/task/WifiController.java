/*
 * Wraps WifiManager to switch Wi-Fi and the hotspot on or off, scan, and connect to saved
 * networks. connectionInfo is captured in the constructor only when Wi-Fi is enabled, refreshed by
 * connect() and cleared by disconnectWifi(). While it is unset, the getters fall back to 0, "NULL"
 * or null. Hotspot methods are looked up by name through reflection, and any failure there yields
 * false. creatWifiLock must be called before acquireWifiLock or releaseWifiLock.
 */
package com.minonix.appcommon.task;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.List;

public class WifiController {
    private static final String TAG = WifiController.class.getSimpleName();
    private WifiManager wifiManager;
    private WifiInfo connectionInfo;
    private List<ScanResult> scanResults;
    /**
     * Filled only by connectConfiguration, so getConfiguration returns null before that method's
     * first call.
     */
    private List<WifiConfiguration> configurations;
    /**
     * Null until creatWifiLock runs.
     */
    WifiManager.WifiLock wifiLock;

    public WifiController(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // If Wi-Fi is off here, connectionInfo stays null until connect() is called.
        if (wifiManager.isWifiEnabled()) {
            connectionInfo = wifiManager.getConnectionInfo();
        }
    }

    public void openNetCard() {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    public void closeNetCard() {
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    /**
     * Returns one of the WifiManager.WIFI_STATE_* constants, such as WIFI_STATE_DISABLED.
     */
    public int checkNetCardState() {
        return wifiManager.getWifiState();
    }

    public void startScan() {
        // Only requests a scan. Results arrive later and are read by getWifiList, ideally after
        // the SCAN_RESULTS_AVAILABLE_ACTION broadcast.
        wifiManager.startScan();
    }

    /**
     * Returns true only when a hotspot was on and the reflective call to switch it off reported
     * success. It returns false when no hotspot is running.
     */
    public boolean closeWifiAp() {
        boolean result = false;
        if (isWifiApEnabled()) {
            try {
                Method getConfigMethod = wifiManager.getClass().getMethod("getWifiApConfiguration");
                getConfigMethod.setAccessible(true);
                // The current hotspot configuration is passed back unchanged, together with false.
                WifiConfiguration config = (WifiConfiguration) getConfigMethod.invoke(wifiManager);

                Method setWifiApEnableMethod = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
                result = (boolean) setWifiApEnableMethod.invoke(wifiManager, config, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public boolean isWifiApEnabled() {
        boolean  result = false;
        try {
            Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
            method.setAccessible(true);
            // Any reflection failure is logged and treated as the hotspot being off.
            result = (boolean) method.invoke(wifiManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<ScanResult> getWifiList() {
        // Caches the list in scanResults; it reflects the last completed scan.
        scanResults = wifiManager.getScanResults();
        return scanResults;
    }

    public int calculateSignalLevel(int rssi, int numLevels) {
        // Maps rssi to a level from 0 to numLevels - 1.
        return WifiManager.calculateSignalLevel(rssi, numLevels);
    }

    public void connect() {
        connectionInfo = wifiManager.getConnectionInfo();
    }

    public WifiInfo getCurrWifiInfo() {
        return connectionInfo;
    }

    public void disconnectWifi() {
        // Without connection info no network is disabled.
        int networkId = getNetworkId();
        if (connectionInfo != null) {
            wifiManager.disableNetwork(networkId);
        }
        wifiManager.disconnect();
        // Cleared so the getters return fallback values until connect() is called again.
        connectionInfo = null;
    }

    public void checkNetWorkState() {
        if (connectionInfo != null) {
        }
    }

    public int getNetworkId() {
        return (connectionInfo == null) ? 0 : connectionInfo.getNetworkId();
    }

    public int getIPAddress() {
        return (connectionInfo == null) ? 0 : connectionInfo.getIpAddress();
    }

    public void acquireWifiLock() {
        wifiLock.acquire();
    }

    public void releaseWifiLock() {
        // 判断时候锁定
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    public void creatWifiLock() {
        wifiLock = wifiManager.createWifiLock("Test");
    }

    public List<WifiConfiguration> getConfiguration() {
        return this.configurations;
    }

    /**
     * configurations is reloaded from the configured networks on each call.
     */
    public void connectConfiguration(int index) {
        // 索引超出配置好的网络范围则返回
        configurations = wifiManager.getConfiguredNetworks();
        // Indexes at or above the number of saved networks return silently; negative indexes are
        // not checked here.
        if (configurations == null || index >= configurations.size()) {
            return;
        }
        // 连接配置好的指定ID的网络
        enableNetwork(configurations.get(index).networkId);
    }

    public void enableNetwork(int networkId) {
        wifiManager.enableNetwork(networkId, true);
    }

    public String getMacAddress() {
        return (connectionInfo == null) ? "NULL" : connectionInfo.getMacAddress();
    }

    public String getSSID() {
        // Returns null for a missing, empty, "0" or "0x" SSID; otherwise every double quote is
        // removed, so "\"Home\"" becomes Home.
        return (connectionInfo == null || TextUtils.isEmpty(connectionInfo.getSSID())
                || connectionInfo.getSSID().equals("0") || connectionInfo.getSSID().equals("0x")) ? null
                : connectionInfo.getSSID().replaceAll("\"", "");
    }

    public String getBSSID() {
        return (connectionInfo == null) ? "NULL" : connectionInfo.getBSSID();
    }

    public String getWifiInfo() {
        return (connectionInfo == null) ? "NULL" : connectionInfo.toString();
    }

    public boolean addNetwork(WifiConfiguration wcg) {
        // addNetwork returns -1 on failure, and the result is then whatever enableNetwork reports
        // for that id.
        int wcgID = wifiManager.addNetwork(wcg);
        return wifiManager.enableNetwork(wcgID, true);
    }

    public boolean addNetwork(final int networkId){
        // Passing true asks the system to connect to this saved network.
        return wifiManager.enableNetwork(networkId, true);
    }

    public boolean addNetwork(final String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }
        // When the SSID has no saved entry, -1 is passed on to enableNetwork.
        final int networkId = getLastConfigWifiId(ssid);
        return wifiManager.enableNetwork(networkId, true);
    }

    /**
     * 查找上次配置过的网络ID
     * @param ssid 网络名
     * @return 找到的id，找不到返回-1
     */
    public int getLastConfigWifiId(String ssid) {
        // -1 means not found, and also covers a null list, which throws and is caught.
        int mLastConfigWifiId = -1;
        try {
            // 获取手机的所有配置的wifi列表，若手机之前配置过这个路由就会有记录
            List<WifiConfiguration> wifiConfigList = wifiManager.getConfiguredNetworks();
            for (WifiConfiguration wifiConfig : wifiConfigList) {
                // Compares against SSID exactly as stored, which is usually wrapped in double
                // quotes, so the caller's ssid needs the same form.
                if (ssid.equals(wifiConfig.SSID)) {
                    mLastConfigWifiId = wifiConfig.networkId;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mLastConfigWifiId;
    }
}
