/*
 * Shows short toasts from any thread by posting them to a Handler on the main looper, with
 * BaseApplication.mApp as the context.
 */
package com.minonix.appcommon.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.minonix.appcommon.BaseApplication;

/**
 * Short toasts over the application context, from any thread.
 */
public class Toaster {
    /**
     * Bound to the main looper, so each posted toast runs on the UI thread whatever thread called
     * show.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void show(int resId) {
        // The resource id is turned into text on the caller's thread before posting.
        show(BaseApplication.mApp.getString(resId));
    }

    public static void show(final CharSequence text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApplication.mApp, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
