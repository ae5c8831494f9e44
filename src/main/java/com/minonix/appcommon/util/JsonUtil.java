package com.minonix.appcommon.util;

import com.google.gson.Gson;

/**
 * JSON reading and writing through one shared Gson.
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    public static String toJsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * Returns null when the text is not JSON of that shape.
     */
    public static <T> T getObject(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
