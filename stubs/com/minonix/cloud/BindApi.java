package com.minonix.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the robot cloud's binding: what a robot's QR code says about its network-config
 * modes, the sound-wave audio for a wifi string, and the result of a bind. A robot that reports
 * the wifi a user gave it (see Robot) is bound to that user unless another account holds it; the
 * user's next mc/getWifiResult answers that once.
 */
public class BindApi {
    static final int UNKNOWN_DEVICE = -410;
    static final int NO_RESULT_YET = -411;
    /** The app id of the robots the cloud binds: one that the app shows the video tab for. */
    static final String APP_ID = "APP_ID_PLACEHOLDER_1";

    /** The most bytes of a wave string that one sound wave carries. */
    static final int WAVE_MAX_BYTES = 64;

    /** The robots the cloud knows from the factory: QR text, robot id, its modes (preferred first). */
    static final String[][] CATALOGUE = {
            {"MNX-RB-0001", "20001", "bt", "v2"},
            {"MNX-RB-0002", "20002", "ap", "v2"},
            {"MNX-RB-0003", "20003", "v2", "ap"},
    };

    static void register(RobotCloud cloud) {
        cloud.on("/users/scan", "devinfo/get", BindApi::devInfo);
        cloud.on("/wifi/waves", "tools/wave", BindApi::wave);
        cloud.on("/users/custom", "mc/getWifiResult", BindApi::wifiResult);
    }

    static Object devInfo(Call call) throws Refusal {
        call.user();
        for (String[] robot : CATALOGUE) {
            if (robot[0].equals(call.str("info"))) {
                JsonObject answer = new JsonObject();
                answer.add("netType", netTypes(robot[1]));
                return answer;
            }
        }
        throw new Refusal(UNKNOWN_DEVICE, "unknown device");
    }

    /**
     * The wave string as a WAV file (8 kHz, 8 bit, mono), one sample per byte of the string; a
     * string longer than a wave carries gets an answer without a file.
     */
    static Object wave(Call call) throws Refusal {
        call.user();
        String str = call.str("str");
        if (str == null || str.isEmpty()) {
            throw new Refusal(AccountApi.PARAM_LACK, "no wave string");
        }
        byte[] data = str.getBytes(StandardCharsets.UTF_8);
        if (data.length > WAVE_MAX_BYTES) {
            return null;
        }
        ByteBuffer wav = ByteBuffer.allocate(44 + data.length).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data.length)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
                .putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data.length).put(data);
        JsonObject answer = new JsonObject();
        answer.addProperty("file", call.store.putFile("wave-" + call.store.newId() + ".wav", wav.array()));
        return answer;
    }

    static Object wifiResult(Call call) throws Refusal {
        JsonObject user = call.user();
        if (!user.has("wifiResult")) {
            throw new Refusal(NO_RESULT_YET, "no robot has reported this user's wifi yet");
        }
        return user.remove("wifiResult");
    }

    /** What a robot reports once it is on the wifi (ssid, password) that userId gave it. */
    static void report(Store store, String robotId, String ssid, String password, String userId) {
        synchronized (store) {
            JsonObject user = store.users.get(userId);
            if (user == null) {
                return;
            }
            JsonObject robot = store.robots.get(robotId);
            if (robot == null) {
                robot = new JsonObject();
                robot.addProperty("id", robotId);
                robot.addProperty("name", "robot-" + robotId);
                robot.addProperty("manager", userId);
                JsonArray members = new JsonArray();
                members.add(userId);
                robot.add("members", members);
                JsonObject custom = new JsonObject();
                custom.add("netType", netTypes(robotId));
                robot.add("custom", custom);
                robot.addProperty("online", true);
                robot.addProperty("appid", APP_ID);
                store.robots.put(robotId, robot);
            }
            robot.addProperty("wifissid", ssid);
            robot.addProperty("wifipwd", password);
            JsonObject manager = store.users.get(Store.str(robot, "manager"));
            JsonObject result = new JsonObject();
            result.addProperty("isBinded", robot.getAsJsonArray("members").contains(new JsonPrimitive(userId)));
            result.addProperty("mainctl", robotId);
            result.addProperty("bindtel", manager == null ? "" : Store.str(manager, "phone"));
            user.add("wifiResult", result);
        }
    }

    private static JsonArray netTypes(String robotId) {
        JsonArray types = new JsonArray();
        for (String[] robot : CATALOGUE) {
            if (robot[1].equals(robotId)) {
                for (int i = 2; i < robot.length; i++) {
                    types.add(robot[i]);
                }
            }
        }
        return types;
    }
}
