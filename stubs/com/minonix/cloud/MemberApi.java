package com.minonix.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.igexin.sdk.PushManager;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * Stand-in for the robot cloud's family members, message centre and push: the manager invites a
 * phone and removes members (the robot's members), each user keeps the remarks it gives others
 * (`remarks`: userId -> name), its push client id (`pushid`) and its messages (`messages`, newest
 * last: {msgId, msg: {category, content, date, mcid}}). A push to a user is kept as a message and
 * sent through the Getui stand-in to the client id the user registered (a robot's state change is
 * sent only).
 */
public class MemberApi {
    static final int NOT_MANAGER = -312;
    static final int PUSH_INVITED = 66;
    static final int PUSH_REMOVED = 71;
    static final int PUSH_MANAGER_CHANGED = 82;

    static void register(RobotCloud cloud) {
        cloud.on("/mainctrls/mcbind", "invite", MemberApi::invite);
        cloud.on("/mainctrls/mcbind", "deluser", MemberApi::delUser);
        cloud.on("/users/info", "users/modifyremark", MemberApi::modifyRemark);
        cloud.on("/users/info", "resetpushid", call -> {
            call.user().addProperty("pushid", call.str("pushid"));
            return null;
        });
        cloud.on("/messages/msglist", "msg/gethistorybytime", MemberApi::history);
        cloud.on("/messages/msglist", "msg/deletemsg", MemberApi::deleteMessages);
    }

    /** The current robot, of which the caller must be the manager. */
    static JsonObject managed(Call call) throws Refusal {
        JsonObject robot = call.robot();
        if (!Store.str(call.user(), "userid").equals(Store.str(robot, "manager"))) {
            throw new Refusal(NOT_MANAGER, "only the manager may do this");
        }
        return robot;
    }

    /** A registered phone joins the robot and is told so; an unknown one is answered unregistered. */
    static Object invite(Call call) throws Refusal {
        JsonObject robot = managed(call);
        JsonObject user = call.store.userByPhone(call.str("phonenum"));
        JsonObject answer = new JsonObject();
        answer.addProperty("registed", user != null);
        if (user != null) {
            JsonPrimitive id = new JsonPrimitive(Store.str(user, "userid"));
            if (!robot.getAsJsonArray("members").contains(id)) {
                robot.getAsJsonArray("members").add(id);
            }
            push(call.store, id.getAsString(), PUSH_INVITED, Store.str(robot, "id"), "您已加入" + Store.str(robot, "name") + "的家庭");
        }
        return answer;
    }

    static Object delUser(Call call) throws Refusal {
        JsonObject robot = managed(call);
        JsonPrimitive id = new JsonPrimitive(String.valueOf(call.str("userid")));
        if (id.getAsString().equals(Store.str(robot, "manager")) || !robot.getAsJsonArray("members").remove(id)) {
            throw new Refusal(NOT_MANAGER, "not a member to remove");
        }
        push(call.store, id.getAsString(), PUSH_REMOVED, Store.str(robot, "id"), "您已被移出" + Store.str(robot, "name") + "的家庭");
        return null;
    }

    static Object modifyRemark(Call call) throws Refusal {
        JsonObject user = call.user();
        String name = call.str("newname");
        if (name == null || name.trim().isEmpty()) {
            throw new Refusal(AccountApi.NAME_TOO_SHORT, "remark too short");
        }
        if (!user.has("remarks")) {
            user.add("remarks", new JsonObject());
        }
        user.getAsJsonObject("remarks").addProperty(call.str("otherid"), name.trim());
        return null;
    }

    /** A robot's detail as the caller sees it: the members it gave a remark show that name. */
    public static JsonObject remarked(Call call, JsonObject detail) throws Refusal {
        JsonObject remarks = call.user().getAsJsonObject("remarks");
        for (JsonElement e : remarks == null ? new JsonArray() : detail.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (remarks.has(Store.str(u, "userId"))) {
                u.addProperty("name", Store.str(remarks, Store.str(u, "userId")));
            }
        }
        return detail;
    }

    /** Up to count messages of the current robot, newest first, older than start unless it is -1. */
    static Object history(Call call) throws Refusal {
        JsonArray all = Store.list(call.user(), "messages");
        int start = call.data.has("start") ? call.data.get("start").getAsInt() : -1;
        int count = call.data.has("count") ? call.data.get("count").getAsInt() : 20;
        JsonArray page = new JsonArray();
        for (int i = all.size() - 1; i >= 0 && page.size() < count; i--) {
            JsonObject m = all.get(i).getAsJsonObject();
            if ((start < 0 || m.get("msgId").getAsInt() < start)
                    && String.valueOf(call.masterId()).equals(Store.str(m.getAsJsonObject("msg"), "mcid"))) {
                page.add(m);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("messages", page);
        return answer;
    }

    static Object deleteMessages(Call call) throws Refusal {
        JsonArray ids = call.data.getAsJsonArray("midList");
        for (Iterator<JsonElement> it = Store.list(call.user(), "messages").iterator(); it.hasNext(); ) {
            if (ids != null && ids.contains(it.next().getAsJsonObject().get("msgId"))) {
                it.remove();
            }
        }
        return null;
    }

    /** Keeps a message for the user in the message centre of robot mcid, and answers it. */
    public static JsonObject message(Store store, String userId, String mcid, int category, String content) {
        JsonObject msg = new JsonObject();
        msg.addProperty("category", category);
        msg.addProperty("content", content);
        msg.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        msg.addProperty("mcid", mcid);
        JsonObject message = new JsonObject();
        message.addProperty("msgId", Integer.parseInt(store.newId()));
        message.add("msg", msg);
        Store.list(store.users.get(userId), "messages").add(message);
        return message;
    }

    /** Tells the user of an event (mt) about robot mcid: kept as a message, pushed to its client id. */
    public static void push(Store store, String userId, int mt, String mcid, String content) {
        push(store, userId, mt, mcid, content, null);
    }

    /** As push, with data: the chat message that the event tells of. */
    public static void push(Store store, String userId, int mt, String mcid, String content, JsonObject data) {
        message(store, userId, mcid, mt, content);
        send(store, userId, mt, mcid, content, data);
    }

    /** Pushes event mt about robot mcid, with its data if any, to the client id that the user registered. */
    public static void send(Store store, String userId, int mt, String mcid, String content, JsonObject data) {
        String pushId = Store.str(store.users.get(userId), "pushid");
        if (pushId != null) {
            JsonObject payload = new JsonObject();
            payload.addProperty("mt", mt);
            payload.addProperty("mcid", mcid);
            payload.addProperty("content", content);
            payload.add("data", data);
            PushManager.getInstance().deliver(pushId, payload.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
