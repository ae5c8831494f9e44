package com.minonix.sdk;

import com.google.gson.Gson;

/**
 * The one Gson the app hands to its caches.
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
