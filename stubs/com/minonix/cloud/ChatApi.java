package com.minonix.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Stand-in for the robot cloud's family chat (/users/chat): each robot keeps its family's
 * messages (robot field "messages", oldest first) with the ids of the users who read each one;
 * each user keeps the id up to which they cleared a robot's history (user field "chatCleared").
 * A message is {messageId, type "text"|"sound", body {content | url, length}, sender {userid,
 * name, headimg}, time}; readers see it with "read". A message that a member sends is pushed to the
 * robot's other members.
 */
public class ChatApi {
    static final int PUSH_CHAT = 6000;

    static void register(RobotCloud cloud) {
        cloud.on("/users/chat", "message/list", ChatApi::list);
        cloud.on("/users/chat", "message/send", ChatApi::send);
        cloud.on("/users/chat", "message/readreport", ChatApi::readReport);
        cloud.on("/users/chat", "message/clear", ChatApi::clear);
    }

    /**
     * The newest `count` messages after lastId or before oldestId (no bound for "0" or none),
     * newest first, without those the user cleared.
     */
    static Object list(Call call) throws Refusal {
        JsonObject user = call.user();
        JsonArray messages = Store.list(call.robot(), "messages");
        long after = Math.max(id(call.str("lastId")), cleared(call, user));
        long before = id(call.str("oldestId"));
        int count = call.data.has("count") ? call.data.get("count").getAsInt() : 20;
        JsonArray page = new JsonArray();
        for (int i = messages.size() - 1; i >= 0 && page.size() < count; i--) {
            JsonObject message = messages.get(i).getAsJsonObject();
            long id = id(Store.str(message, "messageId"));
            if (id > after && (before <= 0 || id < before)) {
                page.add(view(message, Store.str(user, "userid")));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("list", page);
        return answer;
    }

    /**
     * A text (body.content) or a sound (the uploaded file, body.length in seconds), pushed to the
     * robot's other members.
     */
    static Object send(Call call) throws Refusal {
        JsonObject user = call.user();
        JsonObject robot = call.robot();
        String type = call.str("type");
        JsonObject sent = call.data.has("body") ? call.data.getAsJsonObject("body") : new JsonObject();
        JsonObject body = new JsonObject();
        String id = call.store.newId();
        if ("text".equals(type) && Store.str(sent, "content") != null && !Store.str(sent, "content").trim().isEmpty()) {
            body.addProperty("content", Store.str(sent, "content"));
        } else if ("sound".equals(type) && call.file != null && call.file.length > 0) {
            body.addProperty("url", call.store.putFile("chat-" + id + ".mp3", call.file));
            body.add("length", sent.get("length"));
        } else {
            throw new Refusal(AccountApi.PARAM_LACK, "nothing to send");
        }
        JsonObject sender = new JsonObject();
        sender.addProperty("userid", Store.str(user, "userid"));
        sender.addProperty("name", Store.str(user, "name"));
        sender.addProperty("headimg", Store.str(user, "avatar"));
        JsonObject message = add(call.store, Store.str(robot, "id"), id, type, body, sender);
        for (JsonElement member : robot.getAsJsonArray("members")) {
            if (!member.getAsString().equals(Store.str(user, "userid"))) {
                MemberApi.push(call.store, member.getAsString(), PUSH_CHAT, Store.str(robot, "id"),
                        Store.str(user, "name") + "发来一条消息", view(message, member.getAsString()));
            }
        }
        return view(message, Store.str(user, "userid"));
    }

    static Object readReport(Call call) throws Refusal {
        JsonObject user = call.user();
        for (JsonElement e : Store.list(call.robot(), "messages")) {
            JsonObject message = e.getAsJsonObject();
            JsonArray readers = message.getAsJsonArray("readers");
            if (message.get("messageId").getAsString().equals(call.str("messageId"))
                    && !readers.contains(user.get("userid"))) {
                readers.add(user.get("userid"));
            }
        }
        return null;
    }

    /** Hides the robot's messages up to lastId from this user. */
    static Object clear(Call call) throws Refusal {
        JsonObject user = call.user();
        call.robot();
        if (!user.has("chatCleared")) {
            user.add("chatCleared", new JsonObject());
        }
        user.getAsJsonObject("chatCleared").addProperty(call.masterId(),
                Math.max(id(call.str("lastId")), cleared(call, user)));
        return null;
    }

    /**
     * Keeps a new message of the robot's family; what the app sends, and what the robot says,
     * with the robot as sender, come in here.
     */
    public static JsonObject add(Store store, String masterId, String id, String type, JsonObject body, JsonObject sender) {
        JsonObject message = new JsonObject();
        message.addProperty("messageId", id);
        message.addProperty("type", type);
        message.add("body", body);
        message.add("sender", sender);
        message.addProperty("time", System.currentTimeMillis());
        JsonArray readers = new JsonArray();
        readers.add(sender.get("userid"));
        message.add("readers", readers);
        Store.list(store.robots.get(masterId), "messages").add(message);
        return message;
    }

    private static long cleared(Call call, JsonObject user) {
        JsonObject marks = user.getAsJsonObject("chatCleared");
        return marks == null || !marks.has(call.masterId()) ? 0 : marks.get(call.masterId()).getAsLong();
    }

    /** The message as the user sees it: read or not, without its readers. */
    private static JsonObject view(JsonObject message, String userId) {
        JsonObject copy = message.deepCopy();
        copy.remove("readers");
        copy.addProperty("read", message.getAsJsonArray("readers").contains(new JsonPrimitive(userId)));
        return copy;
    }

    private static long id(String id) {
        return id == null || id.isEmpty() ? 0 : Long.parseLong(id);
    }
}
