package com.minonix.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stand-in for the robot cloud's home part: the home page for the child's age out of a small
 * seeded catalogue (the modules, categories and albums that ContentApi serves), and a robot's
 * status (online, and what it plays: its "playing" field), detail and volume.
 */
public class HomeApi {
    /** Home modules by the child's age: up to MAX_AGE[i] years, ids of the modules shown. */
    private static final int[] MAX_AGE = {3, 100};
    private static final int[][] MODULES_BY_AGE = {{1}, {2, 1}};

    /** Modules: id, title, attr, then its cells as {id, title, act}. */
    private static final Object[][][] MODULES = {
            {{1, "儿歌", "mod"}, {101, "经典儿歌", "tag"}, {102, "英文儿歌", "tag"}, {11, "儿歌精选", "cate"}},
            {{2, "故事", "mod"}, {201, "睡前故事", "tag"}, {21, "故事大全", "cate"}},
    };

    static void register(RobotCloud cloud) {
        cloud.on("/home/index", "resource/good", HomeApi::homePage);
        cloud.on("/mainctrls/mctlgetter", "status", HomeApi::status);
        cloud.on("/mainctrls/mctlgetter", "detail", call -> MemberApi.remarked(call, AccountApi.masterDetail(call.store, call.robot())));
        cloud.on("/mainctrls/mctlcmd", "VoiceServer/changeMasterVolume", call -> {
            call.robot().addProperty("volume", call.data.get("volume").getAsInt());
            return null;
        });
    }

    /** A banner to the first module, then the modules for the age the app sends. */
    static Object homePage(Call call) throws Refusal {
        call.user();
        int age = call.data.has("age") ? call.data.get("age").getAsInt() : 0;
        int stage = 0;
        while (stage < MAX_AGE.length - 1 && age > MAX_AGE[stage]) {
            stage++;
        }
        int[] shown = MODULES_BY_AGE[stage];
        JsonArray modules = new JsonArray();
        JsonObject banner = new JsonObject();
        banner.addProperty("attr", "banner");
        JsonArray pages = new JsonArray();
        Object[] first = module(shown[0])[0];
        JsonObject page = cell(0, (String) first[1], "module");
        page.addProperty("content", String.valueOf(first[0]));
        page.addProperty("description", (String) first[1]);
        pages.add(page);
        banner.add("categories", pages);
        modules.add(banner);
        for (int id : shown) {
            Object[][] m = module(id);
            JsonObject module = new JsonObject();
            module.addProperty("id", (int) m[0][0]);
            module.addProperty("title", (String) m[0][1]);
            module.addProperty("attr", (String) m[0][2]);
            JsonArray cells = new JsonArray();
            for (int i = 1; i < m.length; i++) {
                cells.add(cell((int) m[i][0], (String) m[i][1], (String) m[i][2]));
            }
            module.add("categories", cells);
            modules.add(module);
        }
        JsonObject data = new JsonObject();
        data.add("modules", modules);
        return data;
    }

    /** Online (unless set otherwise) and the robot's play state. */
    static Object status(Call call) throws Refusal {
        JsonObject robot = call.robot();
        JsonObject data = new JsonObject();
        data.addProperty("online", !robot.has("online") || robot.get("online").getAsBoolean());
        if (robot.has("playing")) {
            data.add("playinfo", robot.get("playing").deepCopy());
        }
        return data;
    }

    private static Object[][] module(int id) {
        for (Object[][] m : MODULES) {
            if ((int) m[0][0] == id) {
                return m;
            }
        }
        throw new IllegalStateException("no module " + id);
    }

    private static JsonObject cell(int id, String title, String act) {
        JsonObject cell = new JsonObject();
        cell.addProperty("id", id);
        cell.addProperty("title", title);
        cell.addProperty("act", act);
        return cell;
    }
}
