package com.minonix.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the robot cloud: one request as a handler sees it.
 */
public class Call {
    /** The result code the app treats as an expired or invalid token (ErrorCodeManager). */
    public static final int TOKEN_INVALID = -602;
    /** The code for a token that a newer login of the same account replaced. */
    public static final int TOKEN_OTHER_LOGIN = -102;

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
}
