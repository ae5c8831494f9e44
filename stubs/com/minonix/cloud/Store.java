package com.minonix.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the robot cloud: what it keeps. Handlers run one at a time under the store's lock.
 * users: userId -> {userid, phone, passwd, name, avatar, token, ...};
 * robots: masterId -> {id, name, manager (a userId), members (array of userIds, the manager too),
 * volume, online, playing, appid, battery (100 unless set), power (charging), ...};
 * codes: phone -> the last validation code sent to it;
 * searchedWords: a searched keyword -> how many searches for it found something.
 */
public class Store {
    public final Map<String, JsonObject> users = Collections.synchronizedMap(new LinkedHashMap<String, JsonObject>());
    public final Map<String, JsonObject> robots = Collections.synchronizedMap(new LinkedHashMap<String, JsonObject>());
    public final Map<String, String> codes = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    final Map<String, Integer> searchedWords = new LinkedHashMap<>();
    final Map<String, byte[]> files = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());
    String host;
    private int lastId = 10000;

    /** A new id, unique in this cloud. */
    public synchronized String newId() {
        return String.valueOf(++lastId);
    }

    /** Keeps the bytes and returns the URL that serves them. */
    public String putFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return host + "/files/" + name;
    }

    public JsonObject userByPhone(String phone) {
        synchronized (users) {
            for (JsonObject user : users.values()) {
                if (phone != null && phone.equals(str(user, "phone"))) {
                    return user;
                }
            }
        }
        return null;
    }

    /** A JsonArray field of o, made on first use. */
    static JsonArray list(JsonObject o, String name) {
        if (!o.has(name)) {
            o.add(name, new JsonArray());
        }
        return o.getAsJsonArray(name);
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
