/*
 * Stand-in for the Getui push SDK's PushManager (not served by any registry we can reach).
 * It gives this install a client id, kept in its preferences, and hands it to the registered
 * intent service; deliver() hands a pushed message to that service, as the push network does.
 * The callbacks run on the main thread with the application context.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;
import java.util.function.Consumer;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private Class<? extends GTIntentService> intentService;
    private String clientId;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context, Class<? extends Service> pushService) {
        this.context = context.getApplicationContext();
        SharedPreferences prefs = this.context.getSharedPreferences("getui", Context.MODE_PRIVATE);
        clientId = prefs.getString("cid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", clientId).apply();
        }
        this.context.startService(new Intent(this.context, pushService));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
        final String cid = clientId;
        post(s -> s.onReceiveClientId(this.context, cid));
    }

    /**
     * Hands a message pushed to this client id to the registered intent service; false when
     * the id is not this install's or nothing is registered.
     */
    public boolean deliver(String clientId, final byte[] payload) {
        if (intentService == null || !this.clientId.equals(clientId)) {
            return false;
        }
        post(s -> s.onReceiveMessageData(context, new GTTransmitMessage(payload)));
        return true;
    }

    private void post(final Consumer<GTIntentService> delivery) {
        final Class<? extends GTIntentService> type = intentService;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    delivery.accept(type.newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
