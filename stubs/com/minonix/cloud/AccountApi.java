package com.minonix.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.time.Period;
import java.util.UUID;

/**
 * Stand-in for the robot cloud's accounts: validation codes, sign-up, login, password, profile,
 * avatar upload, logout and the list of the user's robots. Passwords arrive hashed by the app and
 * are kept as sent.
 */
public class AccountApi {
    static final int PHONE_NOT_REGISTERED = -110;
    static final int PASSWORD_WRONG = -111;
    static final int PHONE_REGISTERED = -115;
    static final int CODE_WRONG = -30;
    static final int NAME_TOO_SHORT = -302;
    static final int PARAM_LACK = -11;
    private static final SecureRandom random = new SecureRandom();

    static void register(RobotCloud cloud) {
        cloud.on("/users/authcode", "newcode", AccountApi::newCode);
        cloud.on("/users/regist", "quickregist", AccountApi::quickRegist);
        cloud.on("/users/regist", "user/isregist", AccountApi::isRegist);
        cloud.on("/users/login", "login", AccountApi::login);
        cloud.on("/users/password", "resetpasswd", AccountApi::resetPasswd);
        cloud.on("/users/password", "setpasswd", AccountApi::setPasswd);
        cloud.on("/users/info", "username", AccountApi::userName);
        cloud.on("/users/info", "users/modifyheadimg", AccountApi::modifyHeadImg);
        cloud.on("/users/info", "resetphone", AccountApi::resetPhone);
        cloud.on("/users/upload", "uploadimg", AccountApi::uploadImg);
        cloud.on("/users/logout", "logout", AccountApi::logout);
        cloud.on("/users/getbindmcs", "getmclist", AccountApi::mcList);
    }

    /** Sends (keeps) a 4-digit code for the phone; usage says whether the phone must be known. */
    static Object newCode(Call call) throws Refusal {
        String phone = call.str("phonenum");
        String usage = call.str("usage");
        boolean registered = call.store.userByPhone(phone) != null;
        if ("password".equals(usage) && !registered) {
            throw new Refusal(PHONE_NOT_REGISTERED, "phone not registered");
        }
        if (("regist-phone".equals(usage) || "modify-phone".equals(usage)) && registered) {
            throw new Refusal(PHONE_REGISTERED, "phone already registered");
        }
        call.store.codes.put(phone, String.format("%04d", random.nextInt(10000)));
        return null;
    }

    static Object quickRegist(Call call) throws Refusal {
        String phone = call.str("phonenum");
        if (call.store.userByPhone(phone) != null) {
            throw new Refusal(PHONE_REGISTERED, "phone already registered");
        }
        useCode(call, phone, call.str("validcode"));
        JsonObject user = new JsonObject();
        user.addProperty("userid", call.store.newId());
        user.addProperty("phone", phone);
        user.addProperty("passwd", call.str("passwd"));
        user.addProperty("name", call.str("name"));
        user.addProperty("avatar", "");
        call.store.users.put(Store.str(user, "userid"), user);
        return signIn(user);
    }

    static Object isRegist(Call call) throws Refusal {
        knownUser(call, call.str("phonenum"));
        return null;
    }

    static Object login(Call call) throws Refusal {
        JsonObject user = knownUser(call, call.str("phonenum"));
        checkPassword(user, call.str("passwd"));
        return signIn(user);
    }

    static Object resetPasswd(Call call) throws Refusal {
        String phone = call.str("phonenum");
        JsonObject user = knownUser(call, phone);
        useCode(call, phone, call.str("validcode"));
        user.addProperty("passwd", call.str("newpasswd"));
        return null;
    }

    static Object setPasswd(Call call) throws Refusal {
        JsonObject user = call.user();
        checkPassword(user, call.str("oldpasswd"));
        user.addProperty("passwd", call.str("newpasswd"));
        return null;
    }

    static Object userName(Call call) throws Refusal {
        JsonObject user = call.user();
        String name = call.str("name");
        checkName(name);
        user.addProperty("name", name);
        return null;
    }

    /** A name (a user's or a robot's) needs at least 2 Chinese or 4 Latin letters or digits. */
    static void checkName(String name) throws Refusal {
        int weight = 0;
        for (char c : (name == null ? "" : name.trim()).toCharArray()) {
            weight += c < 128 ? 1 : 2;
        }
        if (weight < 4) {
            throw new Refusal(NAME_TOO_SHORT, "name too short");
        }
    }

    static Object modifyHeadImg(Call call) throws Refusal {
        call.user().addProperty("avatar", call.str("headimg"));
        return null;
    }

    static Object resetPhone(Call call) throws Refusal {
        JsonObject user = call.user();
        String phone = call.str("newphone");
        checkPassword(user, call.str("passwd"));
        if (call.store.userByPhone(phone) != null) {
            throw new Refusal(PHONE_REGISTERED, "phone already registered");
        }
        useCode(call, phone, call.str("validcode"));
        user.addProperty("phone", phone);
        return null;
    }

    /** Keeps the uploaded image and answers where it is served. */
    static Object uploadImg(Call call) throws Refusal {
        JsonObject user = call.user();
        if (call.file == null || call.file.length == 0) {
            throw new Refusal(PARAM_LACK, "no file");
        }
        String url = call.store.putFile(Store.str(user, "userid") + "-" + call.store.newId() + ".jpg", call.file);
        JsonObject answer = new JsonObject();
        answer.addProperty("img", url);
        answer.addProperty("thumb", url);
        // The baby profile keeps the large copy (EditBabyInfoActivity sends it with the next save).
        answer.addProperty("large", url);
        return answer;
    }

    static Object logout(Call call) throws Refusal {
        call.user().remove("token");
        return null;
    }

    /** The robots the user belongs to, as {mcids: [robot with its users]}. */
    static Object mcList(Call call) throws Refusal {
        String userId = Store.str(call.user(), "userid");
        JsonArray mcids = new JsonArray();
        synchronized (call.store.robots) {
            for (JsonObject robot : call.store.robots.values()) {
                JsonArray members = robot.getAsJsonArray("members");
                if (members != null && members.contains(new JsonPrimitive(userId))) {
                    mcids.add(MemberApi.remarked(call, masterDetail(call.store, robot)));
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("mcids", mcids);
        return answer;
    }

    /**
     * A copy of the robot with users: [{userId, name, avatar, phone, manager}] from its members,
     * the shape the app reads as a master's detail, with its battery and power (an offline robot
     * reports none) and, where its child has a birthday, the child's age in whole years.
     */
    public static JsonObject masterDetail(Store store, JsonObject robot) {
        JsonObject detail = robot.deepCopy();
        JsonArray users = new JsonArray();
        JsonArray members = robot.getAsJsonArray("members");
        for (JsonElement id : members == null ? new JsonArray() : members) {
            JsonObject member = store.users.get(id.getAsString());
            if (member != null) {
                JsonObject user = new JsonObject();
                user.addProperty("userId", id.getAsString());
                user.addProperty("name", Store.str(member, "name"));
                user.addProperty("avatar", Store.str(member, "avatar"));
                user.addProperty("phone", Store.str(member, "phone"));
                user.addProperty("manager", id.getAsString().equals(Store.str(robot, "manager")));
                users.add(user);
            }
        }
        detail.add("users", users);
        if (!detail.has("babyinfo")) {
            // A robot with no child still has a babyinfo, empty (BabyActivity reads its fields).
            detail.add("babyinfo", new JsonObject());
        }
        boolean online = !robot.has("online") || robot.get("online").getAsBoolean();
        detail.addProperty("battery", !online ? 0 : robot.has("battery") ? robot.get("battery").getAsInt() : 100);
        detail.addProperty("power", online && robot.has("power") && robot.get("power").getAsBoolean());
        Period age = BabyApi.age(detail.getAsJsonObject("babyinfo"));
        if (age != null) {
            detail.addProperty("age", age.getYears());
        }
        return detail;
    }

    /** Issues a new token and answers what the app keeps as its login data. */
    private static JsonObject signIn(JsonObject user) {
        user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        JsonObject data = new JsonObject();
        data.addProperty("userId", Store.str(user, "userid"));
        data.addProperty("token", Store.str(user, "token"));
        data.addProperty("name", Store.str(user, "name"));
        data.addProperty("avatar", Store.str(user, "avatar"));
        data.addProperty("phone", Store.str(user, "phone"));
        return data;
    }

    private static JsonObject knownUser(Call call, String phone) throws Refusal {
        JsonObject user = call.store.userByPhone(phone);
        if (user == null) {
            throw new Refusal(PHONE_NOT_REGISTERED, "phone not registered");
        }
        return user;
    }

    private static void checkPassword(JsonObject user, String passwd) throws Refusal {
        if (passwd == null || !passwd.equals(Store.str(user, "passwd"))) {
            throw new Refusal(PASSWORD_WRONG, "wrong password");
        }
    }

    /** A code is good once, for the phone it was sent to. */
    private static void useCode(Call call, String phone, String code) throws Refusal {
        if (code == null || !code.equals(call.store.codes.get(phone))) {
            throw new Refusal(CODE_WRONG, "validation code wrong or expired");
        }
        call.store.codes.remove(phone);
    }
}
