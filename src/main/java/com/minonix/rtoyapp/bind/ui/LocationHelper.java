/*
 * Lazily builds one shared instance and reports location readiness as a code from 0 to 3,
 * combining whether coarse or fine location permission is granted with whether the GPS or network
 * provider is enabled.
 */
package com.minonix.rtoyapp.bind.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;

/**
 * 用来检测定位状态 和 当前权限状态
 *
 */

public class LocationHelper {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partially constructed object.
     */
    private static volatile LocationHelper instance;

    public static LocationHelper getInstance() {
        if (null == instance) {
            synchronized (LocationHelper.class) {
                if (null == instance) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private LocationHelper() {
    }

    /**
     * 检查定位条件
     *
     * @param context 上下文
     * @return int [0-3]
     * 0 未开启定位权限，且未打开GPS和NETWORK定位开关
     * 1 定位权限未允许，但是打开了GPS或NETWORK定位开关
     * 2 定位权限被允许，但是未打开GPS和NETWORK定位开关
     * 3 定位权限被允许，GPS或NETWORK定位开关被开启
     */
    public int checkLocationCondition(Context context) {
        //判断是否具有定位权限
        boolean permissionGranted =
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;
        //判断定位是否打开
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean locationGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean locationNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Log.d("LocationHelper", "locationGPS " + locationGPS + " locationNetwork " + locationNetwork);
        // Either provider being enabled counts as location switched on.
        boolean locationOpened = locationGPS || locationNetwork;
        Log.d("LocationHelper", "checkLocationCondition permissionGranted " + permissionGranted
                + " isProviderEnabled " + locationOpened);
        // Permission contributes 2 and an enabled provider 1, so granted permission with only the
        // network provider enabled gives 2 + 1 = 3, while neither gives 0.
        return (permissionGranted ? 2 : 0) + (locationOpened ? 1 : 0);
    }
}
