package com.minonix.rbvideosdk;

import android.hardware.Camera;

/**
 * Stand-in for the video SDK's camera enumeration (its library is not available): the phone's
 * cameras, as the platform counts them.
 */
public class CameraEnumerationAndroid {

    public static int getDeviceCount() {
        return Camera.getNumberOfCameras();
    }
}
