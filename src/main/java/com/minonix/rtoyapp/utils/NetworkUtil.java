/*
 * Reads the active network through ConnectivityManager. isNetworkAvailable and getNetState both
 * build on getNetworkState, while getConnectWifiSsid asks WifiManager separately.
 */
package com.minonix.rtoyapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The network state as the screens need it: getNetworkState gives 0 for wifi, 1 for mobile and
 * 2 for none; getNetState the same as text.
 */
public class NetworkUtil {
    public static final int NETWORK_WIFI = 0;
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_NONE = 2;

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkState(context) != NETWORK_NONE;
    }

    public static int getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing service, no active network, or a network not yet connected all count as none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected type other than wifi, ethernet for example, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static String getNetState(Context context) {
        switch (getNetworkState(context)) {
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_MOBILE:
                return "mobile";
            default:
                return "none";
        }
    }

    /**
     * The SSID of the connected wifi without its quotes, or null when there is none.
     */
    public static String getConnectWifiSsid(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // The system reports "<unknown ssid>" when the device is not on wifi or the app may not
        // read the name, and this is treated as no wifi.
        if (ssid == null || "<unknown ssid>".equals(ssid)) {
            return null;
        }
        // An SSID that decodes as text arrives in double quotes, which are removed. The length
        // check keeps a lone quote from producing an invalid substring range.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
