package com.minonix.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import okio.ByteString;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the robot cloud: a robot's settings (name, restart, unbind and manager hand-over,
 * hardware info), its firmware updates, the app's update check and the feedback box.
 * A robot keeps `firmware` (its version; a robot that never reported one has the factory
 * version), `hardware` (the info lines it reports) and `restarts` (the restart commands sent).
 * The app release and the firmware on offer are the small catalogue below; their files are served
 * from /files. A user keeps the feedback it sent in `feedback`.
 */
public class SettingApi {
    static final int NOT_MEMBER = -312;
    static final String FACTORY_FIRMWARE = "1.0.0";
    static final String FIRMWARE = "1.1.0";
    static final String FIRMWARE_FEATURE = "布丁可以讲新的故事了";
    static final String APP_VERSION = "1.4.0";
    static final int APP_VERSION_CODE = 1400;
    static final String APP_FEATURE = "新版本更稳定";

    static void register(RobotCloud cloud) {
        cloud.on("/mainctrls/mctlinfo", "mctlname", SettingApi::rename);
        cloud.on("/mainctrls/mctlcmd", "DeviceManager/Shutdown", SettingApi::restart);
        cloud.on("/mainctrls/mcbind", "transmgr", SettingApi::transManager);
        cloud.on("/mainctrls/mcbind", "delmctl", SettingApi::unbind);
        cloud.on("/mainctrls/mctlgetter", "puddinfo", SettingApi::hardware);
        cloud.on("/update/version", "common/max_version", SettingApi::maxVersion);
        cloud.on("/update", "update/forcedev", SettingApi::forceUpdate);
        cloud.on("/update/check", "common/updateinfo", SettingApi::checkUpdate);
        cloud.on("/feedback", "report", SettingApi::report);
    }

    static Object rename(Call call) throws Refusal {
        JsonObject robot = call.robot();
        String name = call.str("newname");
        AccountApi.checkName(name);
        robot.addProperty("name", name.trim());
        return null;
    }

    /** A restart (restart "true") keeps the robot online; a shutdown (BabyActivity's) takes it off. */
    static Object restart(Call call) throws Refusal {
        JsonObject robot = call.robot();
        int restarts = robot.has("restarts") ? robot.get("restarts").getAsInt() : 0;
        robot.addProperty("restarts", restarts + ("true".equals(call.str("restart")) ? 1 : 0));
        robot.addProperty("online", "true".equals(call.str("restart")));
        return null;
    }

    /** The robot's manager becomes another member (otherid). */
    static Object transManager(Call call) throws Refusal {
        JsonObject robot = call.robot();
        String other = call.str("otherid");
        if (other == null || !robot.getAsJsonArray("members").contains(new JsonPrimitive(other))) {
            throw new Refusal(NOT_MEMBER, "not a member of this robot");
        }
        robot.addProperty("manager", other);
        MemberApi.push(call.store, other, MemberApi.PUSH_MANAGER_CHANGED, Store.str(robot, "id"), "您已成为" + Store.str(robot, "name") + "的管理员");
        return null;
    }

    /** The user leaves the robot; a robot that nobody is left on is unbound. */
    static Object unbind(Call call) throws Refusal {
        JsonObject robot = call.robot();
        robot.getAsJsonArray("members").remove(new JsonPrimitive(Store.str(call.user(), "userid")));
        if (robot.getAsJsonArray("members").size() == 0) {
            call.store.robots.remove(Store.str(robot, "id"));
        }
        return null;
    }

    /** The info lines the robot reports, made once from its id and network the first time. */
    static Object hardware(Call call) throws Refusal {
        JsonObject robot = call.robot();
        if (!robot.has("hardware")) {
            String id = Store.str(robot, "id");
            int n = Math.abs(id.hashCode());
            JsonArray list = new JsonArray();
            list.add(line("model", "R1"));
            list.add(line("SN", "RT" + id));
            list.add(line("wifiName", robot.has("wifissid") ? Store.str(robot, "wifissid") : ""));
            list.add(line("IP", "192.168.1." + (2 + n % 250)));
            list.add(line("MAC", String.format("02:00:00:%02x:%02x:%02x", n >> 16 & 255, n >> 8 & 255, n & 255)));
            list.add(line("battery", robot.has("battery") ? Store.str(robot, "battery") : "100"));
            robot.add("hardware", list);
        }
        JsonObject answer = new JsonObject();
        answer.add("list", robot.get("hardware"));
        return answer;
    }

    private static JsonObject line(String key, String val) {
        JsonObject line = new JsonObject();
        line.addProperty("key", key);
        line.addProperty("val", val);
        return line;
    }

    /** The robot's (clientId's) firmware, and the modules the newest firmware would update. */
    static Object maxVersion(Call call) throws Refusal {
        call.user();
        JsonObject robot = call.store.robots.get(call.str("clientId"));
        if (robot == null) {
            throw new Refusal(NOT_MEMBER, "no such robot");
        }
        String firmware = firmware(robot);
        JsonObject answer = new JsonObject();
        answer.addProperty("version", firmware);
        JsonArray modules = new JsonArray();
        if (newer(FIRMWARE, firmware)) {
            JsonObject module = new JsonObject();
            module.addProperty("name", "firmware");
            module.addProperty("version", FIRMWARE);
            module.addProperty("feature", FIRMWARE_FEATURE);
            modules.add(module);
        }
        answer.add("modules", modules);
        return answer;
    }

    /** The robot updates itself to the newest firmware. */
    static Object forceUpdate(Call call) throws Refusal {
        call.robot().addProperty("firmware", FIRMWARE);
        return null;
    }

    private static String firmware(JsonObject robot) {
        return robot.has("firmware") ? Store.str(robot, "firmware") : FACTORY_FIRMWARE;
    }

    /** Offers the app release when the app's installed module has an older version code. */
    static Object checkUpdate(Call call) {
        JsonArray offers = new JsonArray();
        JsonArray modules = call.data.getAsJsonArray("modules");
        for (JsonElement module : modules == null ? new JsonArray() : modules) {
            if (module.getAsJsonObject().get("vcode").getAsInt() < APP_VERSION_CODE) {
                byte[] apk = ("RToy app package " + APP_VERSION).getBytes(StandardCharsets.UTF_8);
                String fileName = "rtoy-" + APP_VERSION + ".apk";
                JsonArray urls = new JsonArray();
                urls.add(call.store.putFile(fileName, apk));
                urls.add(call.store.putFile("firmware-" + FIRMWARE + ".bin",
                        ("RToy firmware " + FIRMWARE).getBytes(StandardCharsets.UTF_8)));
                JsonObject offer = new JsonObject();
                offer.addProperty("fileName", fileName);
                offer.add("url", urls);
                offer.addProperty("md5", ByteString.of(apk).md5().hex());
                offer.addProperty("force", false);
                offer.addProperty("version", APP_VERSION);
                offer.addProperty("feature", APP_FEATURE);
                offers.add(offer);
            }
        }
        return offers;
    }

    /** Keeps the feedback with the user who sent it. */
    static Object report(Call call) throws Refusal {
        Store.list(call.user(), "feedback").add(call.data.deepCopy());
        return null;
    }

    /** True when version a is above version b, part by part ("1.10.0" above "1.9.2"). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }
}
