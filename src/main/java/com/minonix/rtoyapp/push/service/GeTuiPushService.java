package com.minonix.rtoyapp.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the push SDK runs in, started by PushManager.initialize; the SDK does its work
 * inside, so the service itself holds nothing.
 */
public class GeTuiPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
