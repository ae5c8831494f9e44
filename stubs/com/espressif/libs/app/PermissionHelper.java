package com.espressif.libs.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Stand-in for the Espressif permission helper: asks for the permissions that are not granted yet
 * with its request code, and tells whether one is granted.
 */
public class PermissionHelper {
    private final Activity activity;
    private final int requestCode;

    public PermissionHelper(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void requestAuthorities(String[] permissions) {
        for (String permission : permissions) {
            if (!isPermissionGranted(permission)) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
    }

    public boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
