/*
 * The robot cloud's stand-in, baby screen part: each robot keeps its child's profile ("babyinfo"),
 * its alarms ("alarms", the auto-shutdown alarm among them as type -128) and its device settings
 * (the switches "setdevice" sends, isEarLightOn and isChildLockOn, kept as true or false); the
 * growth plan for the child is built from its age out of a small seeded catalogue (four modules,
 * eight from three years on).
 */
package com.minonix.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.Arrays;
import java.util.Map;

class BabyApi {

    private static final int SHUTDOWN_TYPE = -128;
    /** The cloud's answer when a stored record is not found. */
    private static final int NO_DATA = -5;
    private static final String[] ALARM_FIELDS = {"timer", "type", "name", "repeat", "status", "extra", "timezone"};

    static void register(RobotCloud cloud) {
        cloud.on("/users/info", "users/getbaby", BabyApi::babies);
        cloud.on("/users/baby", "baby/add", call -> saveBaby(call, null));
        cloud.on("/users/baby", "baby/edit", call -> saveBaby(call, babyOf(call, call.data.get("babyId"))));
        cloud.on("/users/baby", "baby/del", BabyApi::deleteBaby);
        cloud.on("/users/baby", "baby/plans", BabyApi::plan);
        cloud.on("/users/alarm", "alarm/list", BabyApi::alarms);
        cloud.on("/users/alarm", "alarm/add", call -> saveAlarm(call, null));
        cloud.on("/users/alarm", "alarm/edit", call -> saveAlarm(call, alarmOf(call, call.data.get("alarmId"))));
        cloud.on("/users/alarm", "alarm/del", BabyApi::deleteAlarms);
        cloud.on("/users/alarm", "alarm/autoshutdown", BabyApi::autoShutdown);
        cloud.on("/mainctrls/mctlcmd", "setdevice", BabyApi::setDevice);
    }

    private static Object babies(Call call) throws Refusal {
        JsonObject robot = call.robot();
        JsonArray list = new JsonArray();
        if (robot.has("babyinfo")) {
            list.add(robot.get("babyinfo").deepCopy());
        }
        return list;
    }

    /** A new baby when baby is null, else the stored one changed; answers the baby. */
    private static Object saveBaby(Call call, JsonObject baby) throws Refusal {
        JsonObject robot = call.robot();
        if (baby == null) {
            baby = new JsonObject();
            baby.addProperty("babyId", call.store.newId());
            baby.addProperty("mcid", call.masterId());
            robot.add("babyinfo", baby);
        }
        for (String field : new String[]{"nickname", "birthday", "sex", "img"}) {
            if (call.data.has(field)) {
                baby.add(field, call.data.get(field));
            }
        }
        baby.addProperty("age", ageText(baby));
        return baby.deepCopy();
    }

    private static JsonObject babyOf(Call call, JsonElement babyId) throws Refusal {
        JsonObject baby = call.robot().getAsJsonObject("babyinfo");
        if (baby == null || babyId == null || !babyId.equals(baby.get("babyId"))) {
            throw new Refusal(-1, "no such baby");
        }
        return baby;
    }

    private static Object deleteBaby(Call call) throws Refusal {
        JsonObject robot = call.robot();
        for (JsonElement babyId : call.data.getAsJsonArray("babyIds")) {
            babyOf(call, babyId);
            robot.remove("babyinfo");
        }
        return null;
    }

    /** The age of a baby born on its "birthday" (yyyy-MM-dd): "2岁3个月", "5个月" or "". */
    private static String ageText(JsonObject baby) {
        Period age = age(baby);
        if (age == null) {
            return "";
        }
        String months = age.getMonths() > 0 ? age.getMonths() + "个月" : "";
        return age.getYears() > 0 ? age.getYears() + "岁" + months : months;
    }

    static Period age(JsonObject baby) {
        try {
            return Period.between(LocalDate.parse(baby.get("birthday").getAsString()), LocalDate.now());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Object alarms(Call call) throws Refusal {
        JsonObject robot = call.robot();
        JsonArray types = call.data.has("type") ? call.data.getAsJsonArray("type") : null;
        JsonArray list = new JsonArray();
        for (JsonElement alarm : Store.list(robot, "alarms")) {
            if (types == null || types.contains(alarm.getAsJsonObject().get("type"))) {
                list.add(alarm.deepCopy());
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("alarms", list);
        return answer;
    }

    /** A new alarm when alarm is null, else the stored one changed; answers the alarm. */
    private static Object saveAlarm(Call call, JsonObject alarm) throws Refusal {
        JsonObject robot = call.robot();
        if (alarm == null) {
            alarm = new JsonObject();
            alarm.addProperty("alarmId", call.store.newId());
            Store.list(robot, "alarms").add(alarm);
        }
        for (String field : ALARM_FIELDS) {
            if (call.data.has(field)) {
                alarm.add(field, call.data.get(field));
            }
        }
        return alarm.deepCopy();
    }

    private static JsonObject alarmOf(Call call, JsonElement alarmId) throws Refusal {
        JsonObject robot = call.robot();
        for (JsonElement alarm : Store.list(robot, "alarms")) {
            if (alarm.getAsJsonObject().get("alarmId").equals(alarmId)) {
                return alarm.getAsJsonObject();
            }
        }
        throw new Refusal(NO_DATA, "no such alarm");
    }

    private static Object deleteAlarms(Call call) throws Refusal {
        JsonObject robot = call.robot();
        for (JsonElement alarmId : call.data.getAsJsonArray("alarmIds")) {
            Store.list(robot, "alarms").remove(alarmOf(call, alarmId));
        }
        return null;
    }

    /** Sets, or with status 0 cancels, the robot's one auto-shutdown alarm. */
    private static Object autoShutdown(Call call) throws Refusal {
        JsonObject robot = call.robot();
        JsonObject shutdown = null;
        for (JsonElement alarm : Store.list(robot, "alarms")) {
            if (alarm.getAsJsonObject().get("type").getAsInt() == SHUTDOWN_TYPE) {
                shutdown = alarm.getAsJsonObject();
            }
        }
        call.data.addProperty("type", SHUTDOWN_TYPE);
        return saveAlarm(call, shutdown);
    }

    private static Object setDevice(Call call) throws Refusal {
        JsonObject robot = call.robot();
        // The robot keeps each switch (1 or 0) as on or off.
        for (Map.Entry<String, JsonElement> param : call.data.getAsJsonObject("params").entrySet()) {
            robot.addProperty(param.getKey(), param.getValue().getAsInt() != 0);
        }
        return null;
    }

    /**
     * The growth plan for the robot's child: the modules of the catalogue that fit its age, each
     * tag's value grown with the child's age in months.
     */
    private static Object plan(Call call) throws Refusal {
        JsonObject baby = babyOf(call, call.data.get("babyId"));
        Period age = age(baby);
        int months = age == null ? 0 : Math.max(0, (int) age.toTotalMonths());
        int stage = Math.min(months / 12, STAGES.length - 1);
        JsonObject plan = new JsonObject();
        plan.addProperty("des", baby.get("nickname").getAsString() + " " + ageText(baby) + "：" + STAGES[stage][0]);
        plan.addProperty("tips", STAGES[stage][1]);
        JsonArray mods = new JsonArray();
        for (String[] module : Arrays.copyOf(MODULES, stage < OLDER_STAGE ? 4 : MODULES.length)) {
            JsonObject mod = new JsonObject();
            mod.addProperty("name", module[0]);
            mod.addProperty("des", module[1]);
            JsonArray tags = new JsonArray();
            int sum = 0;
            String[] tagNames = module[2].split(",");
            for (int i = 0; i < tagNames.length; i++) {
                JsonObject tag = new JsonObject();
                int val = Math.min(100, 30 + months * (i + 1));
                tag.addProperty("name", tagNames[i]);
                tag.addProperty("val", val);
                tags.add(tag);
                sum += val;
            }
            mod.addProperty("val", sum / tagNames.length);
            mod.add("tags", tags);
            JsonArray resources = new JsonArray();
            for (int i = 3; i + 2 < module.length; i += 3) {
                JsonObject resource = new JsonObject();
                resource.addProperty("id", Integer.parseInt(module[i]));
                resource.addProperty("act", "leaf");
                resource.addProperty("title", module[i + 1]);
                resource.addProperty("des", module[i + 2]);
                resource.addProperty("img", "");
                JsonArray keywords = new JsonArray();
                keywords.add(module[0]);
                resource.add("keywords", keywords);
                resources.add(resource);
            }
            mod.add("resources", resources);
            mods.add(mod);
        }
        plan.add("mod", mods);
        return plan;
    }

    /** Per year of age: what the child is like, and the early-education tip. */
    private static final String[][] STAGES = {
            {"爱听声音、爱看人脸，开始认识身边的世界。", "多和宝宝说话、唱歌，给他听柔和的音乐。"},
            {"会走路、会叫爸爸妈妈，好奇心越来越强。", "每天讲一个小故事，陪他认识物品和颜色。"},
            {"爱模仿、爱提问，语言发展很快。", "耐心回答问题，一起玩角色游戏。"},
            {"想象力丰富，开始和小朋友一起玩。", "培养阅读习惯，鼓励他表达自己。"},
    };

    /** From this stage (year of age) on, the plan has the modules after the first four too. */
    private static final int OLDER_STAGE = 3;

    /**
     * Module: name, description, its tags, then id, title and description of each resource (tracks
     * of the content catalogue).
     */
    private static final String[][] MODULES = {
            {"语言", "听、说和表达", "倾听,表达,词汇", "1001", "小星星", "跟着唱，学发音"},
            {"认知", "认识字母、颜色和数字", "字母,颜色,数字", "1012", "ABC Song", "跟着唱，认字母"},
            {"情感", "安全感和情绪", "安全感,情绪,亲子", "1003", "世上只有妈妈好", "和妈妈一起听"},
            {"社交", "和别人一起玩", "分享,合作,礼貌", "2002", "三只小猪", "一起动手的故事"},
            {"运动", "跑跳和小手", "跑跳,平衡,小手", "1002", "两只老虎", "跟着节奏动一动"},
            {"艺术", "唱歌和画画", "节奏,音高,色彩", "1011", "Twinkle Twinkle Little Star", "英文儿歌"},
            {"数学", "数数和形状", "数数,形状,比较", "2002", "三只小猪", "数一数有几只小猪"},
            {"习惯", "生活和安全", "作息,整理,安全", "2001", "小红帽", "不跟陌生人走"},
    };
}
