/*
 * Joins the phone to a scanned access point and sends the device's network details to the local
 * network by UDP multicast. connectWifi picks a security type, then a single worker thread builds
 * a WifiConfiguration, replaces any saved entry with the same SSID, and enables it. Success arms a
 * network-state receiver and a 10-second main-thread timeout that share targetScanResult. The
 * receiver reports success when a broadcast names the target BSSID, the timeout reports the
 * outcome otherwise, and each clears the target so the other finds nothing left to report.
 * sendBroadcast uses the same worker, and release must be the last call.
 */
package com.minonix.rtoyapp.bind.bluetooth.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.ApConnectView;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.utils.Util;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Connects the phone to a device access point and sends the network info by UDP multicast.
 */
public class ApConnectPresenterImpl extends BasePresenter<ApConnectView> implements ApConnectPresenter{
    /**
     * Kept to register and unregister the Wi-Fi state receiver.
     */
    private Context context;
    private WifiManager wifiManager;
    /**
     * Single worker thread, so connect steps and multicast sends run one at a time, in the order
     * they were submitted, off the main thread.
     */
    private ExecutorService executor;
    /**
     * Bound to the main looper, so the connect timeout and failure callbacks reach the view on the
     * main thread.
     */
    private Handler handler;
    /**
     * Network waiting for confirmation. The worker sets it after enableNetwork succeeds, and the
     * receiver or the timeout clears it. Null means no connect is pending.
     */
    private ScanResult targetScanResult;
    private static String multicastAddress = System.getProperty("rtoy.ap.address", "224.0.0.1");
    private static int multicastPort = 12811;

    public ApConnectPresenterImpl(Context context) {
        this.context = context;
        // Fetched through the application context, so the manager is tied to the application
        // rather than to the given context.
        this.wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        executor = Executors.newSingleThreadExecutor();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void connectWifi(final ScanResult scanResult, final String pwd) {
        // A null scan result is ignored, and the view gets no callback.
        if(scanResult == null){
            return;
        }

        // Already associated with this exact BSSID, so success is reported at once, on the
        // caller's thread, without touching saved networks.
        if(isConnectedTo(scanResult)){
            if(getActivityView() != null){
                getActivityView().connectAp(scanResult.SSID, true);
            }
            return;
        }

        // is5GHzBandSupported exists only from API 21, so older phones skip the band check and try
        // to connect anyway.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Util.is5GHz(scanResult.frequency)) {
                if (!wifiManager.is5GHzBandSupported()) {
                    Toaster.show(R.string.phone_not_support_5g_wifi);
                    return;
                }
            }
        }

        // security type: 17 = open, 18 = WEP, 19 = WPA
        int secureType;
        // A null or empty password means an open network, whatever the AP advertises. Otherwise
        // capabilities containing WPA in any letter case choose WPA, so a value like
        // [WPA2-PSK-CCMP][ESS] gives 19, and anything else falls back to WEP.
        if(pwd == null || pwd.length() == 0){
            secureType = 17;
        } else {
            if (!TextUtils.isEmpty(scanResult.capabilities) && scanResult.capabilities.toUpperCase().contains("WPA")) {
                secureType = 19;
            } else {
                secureType = 18;
            }
        }
        final int type = secureType;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // addNetwork returns -1 on failure. The id is then looked up among saved networks
                // by SSID, and it stays -1 if none matches.
                int netId = wifiManager.addNetwork(buildWifiConfig(scanResult.SSID, scanResult.BSSID, pwd, type));
                if(netId == -1){
                    netId = getNetworkIdBySsid(scanResult.SSID);
                    Log.d("ApConnectPresenterImpl", "getNetworkId " + netId);
                }

                // Passing true asks the system to disable other networks so that it associates
                // with this one.
                boolean result = wifiManager.enableNetwork(netId, true);
                Log.d("ApConnectPresenterImpl", "SSID " + scanResult.SSID + " BSSID " + scanResult.BSSID);
                Log.d("ApConnectPresenterImpl", "connect wifi " + result + " netId " + netId);

                // enableNetwork only starts the attempt, and the real outcome comes from the
                // receiver or from the timeout armed here. The target is set before the receiver
                // is registered, so the first broadcast can already match it.
                if(result){
                    targetScanResult = scanResult;
                    registerWifiReceiver();
                    handler.postDelayed(connectTimeoutTask, 10 * 1000);
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(getActivityView() != null){
                                getActivityView().connectAp(scanResult.SSID, false);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void sendBroadcast(final String deviceId,final String ssid, final String pwd) {
        // The payload is built by SoundBindPresenterImpl from the SSID, password and device id,
        // with the last two arguments empty.
        final String message = SoundBindPresenterImpl
                .generateSoundwaveStr(ssid, pwd, deviceId, "", "");
        // Runs on the worker, so a call made right after connectWifi waits until that connect task
        // has returned.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                sendUdpBroadcast(message);
            }
        });
    }

    @Override
    public void release() {
        // Each step is harmless when nothing is pending, because unregistering an unregistered
        // receiver is swallowed. After shutdown the executor accepts no new tasks, so connectWifi
        // and sendBroadcast cannot queue work again, although tasks already queued still run.
        unregisterWifiReceiver();
        handler.removeCallbacks(connectTimeoutTask);
        executor.shutdown();
    }

    /**
     * Matches by BSSID only, so another AP with the same SSID does not count. Missing connection
     * info or a missing BSSID means not connected.
     */
    private boolean isConnectedTo(@NonNull ScanResult scanResult){
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if(wifiInfo == null || wifiInfo.getBSSID() == null)
            return false;
        return wifiInfo.getBSSID().equals(scanResult.BSSID);
    }

    /**
     * Builds a fresh configuration for the given security type. As a side effect, it removes any
     * saved network with a matching SSID, so the next addNetwork creates a new entry instead of
     * meeting the old one. Types other than 17, 18 and 19 leave only the SSID and BSSID set.
     */
    private WifiConfiguration buildWifiConfig(final String ssid, final String bssid, final String pwd, final int type){
        Log.d("ApConnectPresenterImpl", "ssid " + ssid + " bssid " + bssid + " type " + type);
        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        wifiConfiguration.allowedAuthAlgorithms.clear();
        wifiConfiguration.allowedGroupCiphers.clear();
        wifiConfiguration.allowedKeyManagement.clear();
        wifiConfiguration.allowedPairwiseCiphers.clear();
        wifiConfiguration.allowedProtocols.clear();
        // Saved SSIDs are stored inside double quotes, so AP1 becomes "AP1". The lookups below
        // compare against this same quoted form.
        wifiConfiguration.SSID = "\"" + ssid + "\"";
        wifiConfiguration.BSSID = bssid;

        WifiConfiguration tempConfig = findConfiguredNetwork(ssid);
        if (tempConfig != null) {
            Log.d("ApConnectPresenterImpl", "exist WifiConfiguration networkId " + tempConfig.networkId);
            wifiManager.removeNetwork(tempConfig.networkId);
        } else {
            Log.d("ApConnectPresenterImpl", "No exist WifiConfiguration");
        }

        // Open network: no key management and an empty key in slot 0.
        if(type == 17) {
            wifiConfiguration.wepKeys[0] = "";
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfiguration.wepTxKeyIndex = 0;
        } else if(type == 18) {
            wifiConfiguration.hiddenSSID = false;
            wifiConfiguration.wepKeys[0] = "\"" + pwd + "\"";
            wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfiguration.wepTxKeyIndex = 0;
        } else if(type == 19){
            wifiConfiguration.preSharedKey = "\"" + pwd + "\"";
            wifiConfiguration.hiddenSSID = false;
            wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        }

        return wifiConfiguration;
    }

    /**
     * Returns the first saved network whose stored SSID equals the quoted form of ssid. It returns
     * null when the list is null or empty or has no match.
     */
    private WifiConfiguration findConfiguredNetwork(String ssid)
    {
        List<WifiConfiguration> networkList = this.wifiManager.getConfiguredNetworks();

        if ((networkList == null) || (networkList.isEmpty())) {
            return null;
        }

        for (WifiConfiguration config : networkList) {
            if (config.SSID.equals("\"" + ssid + "\"")) {
                return config;
            }
        }
        return null;
    }

    /**
     * Uses the same SSID match as findConfiguredNetwork but returns the network id. It gives -1
     * when there is no list or no match, which is the same value addNetwork uses for failure.
     */
    private int getNetworkIdBySsid(String ssid) {
        List<WifiConfiguration> networkList = this.wifiManager.getConfiguredNetworks();
        if ((networkList == null) || (networkList.isEmpty())) {
            return -1;
        }

        for (WifiConfiguration config : networkList) {
            if (config.SSID.equals("\"" + ssid + "\"")) {
                return config.networkId;
            }
        }
        return -1;
    }

    /**
     * Sends the message twice, 500 ms apart, from a socket bound to the multicast port that has
     * joined the group. Any setup failure closes the socket and returns without sending, and a
     * failure of either send is only printed.
     */
    private void sendUdpBroadcast(String message){
        InetAddress addr = null;
        byte[] messageBytes;
        DatagramPacket dp;
        MulticastSocket ds = null;
        try {
            addr = InetAddress.getByName(multicastAddress);
            ds = new MulticastSocket(multicastPort);
            // A TTL of 1 keeps the packets on the local network segment.
            ds.setTimeToLive(1);
            ds.joinGroup(addr);
            // Encoded with the platform default charset.
            messageBytes = message.getBytes();
            dp = new DatagramPacket(messageBytes, messageBytes.length,addr, multicastPort);
        } catch (Exception e) {
            Log.e("ApConnectPresenterImpl", "UDP broadcast init failed");
            e.printStackTrace();
            if (ds != null) {
                ds.close();
            }
            return;
        }

        Log.d("ApConnectPresenterImpl", "UDP broadcast init success");
        try {
            ds.send(dp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // An interrupted sleep is only printed, and the second send still goes out.
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ds.send(dp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ds.close();
    }

    //  #######    begin    register WiFi broadcastReceiver    #######

    private BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        // Handles network state changes while a connect is pending. A broadcast whose BSSID extra
        // equals the target reports success, clears the target and cancels the timeout. Broadcasts
        // for other BSSIDs are ignored. Once no target remains, which includes a stray broadcast
        // after the timeout, the receiver unregisters itself.
        @Override
        public synchronized void onReceive(Context context, Intent intent) {
            if(intent != null){
                Log.d("ApConnectPresenterImpl", "broadcast " + intent);
                if(intent.getExtras() != null && targetScanResult != null){
                    // A target without an SSID or BSSID is never confirmed here and is left for
                    // the timeout.
                    if(targetScanResult.SSID != null && targetScanResult.SSID.length() != 0 &&
                            targetScanResult.BSSID != null && targetScanResult.BSSID.length() != 0){
                        String bssId = intent.getExtras().getString(WifiManager.EXTRA_BSSID);
                        if(targetScanResult.BSSID.equals(bssId)){
                            if(getActivityView() != null){
                                getActivityView().connectAp(targetScanResult.SSID, true);
                            }

                            targetScanResult = null;
                            handler.removeCallbacks(connectTimeoutTask);
                        }
                    }
                }

                if(targetScanResult == null){
                    unregisterWifiReceiver();
                }
            }
        }
    };

    /**
     * Runs 10 seconds after a successful enableNetwork unless the receiver cancels it first. It
     * checks the current BSSID once more, so a connection the receiver did not report still counts
     * as success, and anything else is reported as failure. It then clears the target and stops
     * the receiver. When WifiManager gives no connection info, nothing is reported and the target
     * stays set.
     */
    private Runnable connectTimeoutTask = new Runnable() {
        @Override
        public synchronized void run() {
            if(wifiManager != null && wifiManager.getConnectionInfo() != null){
                if(targetScanResult != null){
                    String connectedBssId = wifiManager.getConnectionInfo().getBSSID();
                    boolean isTimeout = true;
                    // Without a connected BSSID or a complete target, isTimeout stays true and the
                    // view is told the connect failed.
                    if(connectedBssId != null && targetScanResult.SSID != null && targetScanResult.SSID.length() != 0
                            && targetScanResult.BSSID != null && targetScanResult.BSSID.length() != 0){
                        isTimeout = !connectedBssId.equals(targetScanResult.BSSID);
                    }

                    if(getActivityView() != null){
                        getActivityView().connectAp(targetScanResult.SSID, !isTimeout);
                    }
                    targetScanResult = null;
                    unregisterWifiReceiver();
                }
            }
        }
    };

    private void registerWifiReceiver(){
        IntentFilter wifiIntentFilter = new IntentFilter();
        // This action is WifiManager.NETWORK_STATE_CHANGED_ACTION, whose broadcasts carry
        // EXTRA_BSSID once connected.
        wifiIntentFilter.addAction("android.net.wifi.STATE_CHANGE");
        try {
            // Registration errors are swallowed, and the timeout still reports an outcome.
            context.registerReceiver(wifiStateReceiver, new IntentFilter(wifiIntentFilter));
        } catch (Exception e) {
        }
    }

    private void unregisterWifiReceiver(){
        try {
            // Unregistering throws if the receiver is not registered. Swallowing that lets
            // release, the receiver and the timeout each call this without tracking state.
            context.unregisterReceiver(wifiStateReceiver);
        } catch (Exception e) {
        }
    }
    //  #######    end    register WiFi broadcastReceiver    #######

}
