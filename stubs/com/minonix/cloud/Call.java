package com.minonix.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Stand-in for the robot cloud: one request as a handler sees it.
 */
public class Call {
    /** The result code the app treats as an expired or invalid token (ErrorCodeManager). */
    public static final int TOKEN_INVALID = -602;
    /** The code for a token that a newer login of the same account replaced. */
    public static final int TOKEN_OTHER_LOGIN = -102;
    /** The code for a robot that the user is not bound to (ErrorCodeManager). */
    public static final int NOT_BOUND = -312;

    public final String path;
    public final String action;
    /** The request bean, never null. */
    public final JsonObject data;
    /** The bytes of the multipart "file" part, or null. */
    public final byte[] file;
    public final Store store;

    Call(String path, String action, JsonObject data, byte[] file, Store store) {
        this.path = path;
        this.action = action;
        this.data = data == null ? new JsonObject() : data;
        this.file = file;
        this.store = store;
    }

    /** A string field of the bean, or null when absent. */
    public String str(String name) {
        JsonElement e = data.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public String userId() {
        return str("myid");
    }

    public String masterId() {
        return str("mainctl");
    }

    /**
     * The signed-in user whose myid and token the bean carries; a token that a later login
     * replaced is refused as a login elsewhere.
     */
    public JsonObject user() throws Refusal {
        JsonObject user = userId() == null ? null : store.users.get(userId());
        String token = str("token");
        if (user != null && token != null && user.has("token") && !token.equals(Store.str(user, "token"))) {
            throw new Refusal(TOKEN_OTHER_LOGIN, "account logged in elsewhere");
        }
        if (user == null || token == null || !token.equals(Store.str(user, "token"))) {
            throw new Refusal(TOKEN_INVALID, "token invalid or expired");
        }
        return user;
    }

    /** The current robot (the bean's mainctl), which the signed-in user must belong to. */
    public JsonObject robot() throws Refusal {
        JsonPrimitive userId = new JsonPrimitive(Store.str(user(), "userid"));
        JsonObject robot = masterId() == null ? null : store.robots.get(masterId());
        if (robot == null || !robot.has("members") || !robot.getAsJsonArray("members").contains(userId)) {
            throw new Refusal(NOT_BOUND, "not bound to this robot");
        }
        return robot;
    }
}
