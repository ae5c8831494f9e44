package com.minonix.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stand-in for the robot cloud's home part: the home page for the child's age out of a small
 * seeded catalogue (the modules, categories, albums and tracks that ContentApi serves), and a robot's
 * status (online, and what it plays: its "playing" field), detail and volume.
 */
public class HomeApi {
    /** Home modules by the child's age: up to MAX_AGE[i] years, ids of the modules shown. */
    private static final int[] MAX_AGE = {3, 100};
    private static final int[][] MODULES_BY_AGE = {{1}, {2, 1}};

    /**
     * Modules: id, title, and the track that its "play" cell plays on the robot at a tap; its other
     * cells are the module's albums and categories in ContentApi.
     */
    private static final Object[][] MODULES = {{1, "儿歌", 1001}, {2, "故事", 2001}};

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
        Object[] first = module(shown[0]);
        JsonObject page = ContentApi.cateItem(0, (String) first[1], "module");
        page.addProperty("content", String.valueOf(first[0]));
        page.addProperty("description", (String) first[1]);
        pages.add(page);
        banner.add("categories", pages);
        modules.add(banner);
        for (int id : shown) {
            JsonObject module = new JsonObject();
            module.addProperty("id", id);
            module.addProperty("title", (String) module(id)[1]);
            module.addProperty("attr", "mod");
            JsonArray cells = new JsonArray();
            for (Object[] a : ContentApi.ALBUMS) {
                if ((int) a[2] == id) {
                    cells.add(ContentApi.cateItem((int) a[0], (String) a[1], "tag"));
                }
            }
            for (Object[] c : ContentApi.CATEGORIES) {
                if ((int) c[2] == id) {
                    cells.add(ContentApi.cateItem((int) c[0], (String) c[1], "cate"));
                }
            }
            Object[] track = ContentApi.track((int) module(id)[2]);
            JsonObject play = ContentApi.cateItem((int) track[0], (String) track[2], "play");
            play.addProperty("pid", (int) track[1]);
            cells.add(play);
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

    private static Object[] module(int id) {
        for (Object[] m : MODULES) {
            if ((int) m[0] == id) {
                return m;
            }
        }
        throw new IllegalStateException("no module " + id);
    }
}
