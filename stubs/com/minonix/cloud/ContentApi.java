package com.minonix.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the content part of the robot cloud: a small seeded catalogue of modules,
 * categories, albums and tracks, and for each robot (the app binds favourites to the device) its
 * favourites, play history, custom albums and what it plays. Search finds the catalogue entries
 * whose names hold the words. The robot's play state is the "playing" field of its JsonObject, in
 * the playinfo shape that the status call answers; a change of it is pushed to the robot's members.
 */
public class ContentApi {

    static final int PAGE_SIZE = 20;
    /** The push type that tells a robot's members its play state changed. */
    static final int PUSH_PLAY_STATE = 88;

    /** Tracks: id, album id, name, length in seconds. */
    private static final Object[][] TRACKS = {
            {1001, 101, "小星星", 95}, {1002, 101, "两只老虎", 80}, {1003, 101, "世上只有妈妈好", 120},
            {1011, 102, "Twinkle Twinkle Little Star", 100}, {1012, 102, "ABC Song", 70},
            {2001, 201, "小红帽", 300}, {2002, 201, "三只小猪", 280},
    };
    /** Albums: id, title, module id, category id. */
    static final Object[][] ALBUMS = {
            {101, "经典儿歌", 1, 11}, {102, "英文儿歌", 1, 11}, {201, "睡前故事", 2, 21},
    };
    /** Categories: id, title, module id. */
    static final Object[][] CATEGORIES = {{11, "儿歌精选", 1}, {21, "故事大全", 2}};
    /** Custom albums every robot starts with: id, title. */
    private static final Object[][] CUSTOM_ALBUMS = {{9001, "宝贝最爱"}, {9002, "睡前听"}};

    static void register(RobotCloud cloud) {
        cloud.on("/home/index", "index/categorys", call -> {
            call.user();
            int module = Integer.parseInt(str(call.data, "id", "0"));
            JsonArray items = new JsonArray();
            for (Object[] c : CATEGORIES) {
                if ((int) c[2] == module) {
                    items.add(cateItem((int) c[0], (String) c[1], "cate"));
                }
            }
            for (Object[] a : ALBUMS) {
                if ((int) a[2] == module) {
                    items.add(cateItem((int) a[0], (String) a[1], "tag"));
                }
            }
            return catePage(items, num(call.data, "page"), num(call.data, "pagesize"));
        });
        cloud.on("/users/resource", "resource/cate", call -> {
            call.user();
            int pid = num(call.data, "pid");
            JsonArray items = new JsonArray();
            for (Object[] a : ALBUMS) {
                if ((int) a[3] == pid) {
                    items.add(cateItem((int) a[0], (String) a[1], "tag"));
                }
            }
            return catePage(items, num(call.data, "page"), PAGE_SIZE);
        });
        cloud.on("/users/resource", "resource/list", call -> {
            JsonObject robot = call.robot();
            int cid = num(call.data, "cid");
            List<Integer> ids = new ArrayList<>();
            JsonObject custom = customAlbum(robot, cid);
            if (custom != null) {
                for (JsonElement e : custom.getAsJsonArray("ids")) {
                    ids.add(e.getAsInt());
                }
            } else if (album(cid) != null) {
                for (Object[] t : TRACKS) {
                    if ((int) t[1] == cid) {
                        ids.add((int) t[0]);
                    }
                }
            } else {
                throw new Refusal(-535, "resource not found");
            }
            int count = Math.max(1, num(call.data, "count"));
            int from = Math.max(0, num(call.data, "page") - 1) * count;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(ids.size(), from + count); i++) {
                list.add(resource(robot, track(ids.get(i)), cid));
            }
            JsonObject data = new JsonObject();
            data.addProperty("favId", favoriteId(robot, cid, 0));
            data.addProperty("count", ids.size());
            data.addProperty("img", "");
            data.add("list", list);
            return data;
        });
        cloud.on("/users/resource", "resource/play", call -> {
            JsonObject robot = call.robot();
            if (robot.has("online") && !robot.get("online").getAsBoolean()) {
                throw new Refusal(-321, "device offline");
            }
            Object[] track = track(num(call.data, "id"));
            int catid = num(call.data, "catid");
            Object[] album = album(catid);
            JsonObject customAlbum = customAlbum(robot, catid);
            String albumTitle = album != null ? (String) album[1]
                    : customAlbum != null ? customAlbum.get("title").getAsString() : (String) album((int) track[1])[1];
            JsonObject content = new JsonObject();
            content.addProperty("title", (String) track[2]);
            content.addProperty("id", (int) track[0]);
            content.addProperty("catid", catid);
            content.addProperty("cateImageUrl", "");
            content.addProperty("favoriteId", favoriteId(robot, catid, (int) track[0]));
            content.addProperty("cname", albumTitle);
            JsonObject extras = new JsonObject();
            extras.add("content", content);
            JsonObject playing = new JsonObject();
            playing.addProperty("status", "start");
            playing.add("extras", extras);
            robot.add("playing", playing);
            pushPlayState(call.store, robot);

            JsonObject entry = new JsonObject();
            entry.addProperty("id", Integer.parseInt(call.store.newId()));
            entry.addProperty("name", (String) track[2]);
            entry.addProperty("resDb", "");
            entry.addProperty("time", System.currentTimeMillis());
            entry.addProperty("curerntLength", 0);
            entry.addProperty("length", (int) track[3]);
            entry.addProperty("resId", (int) track[0]);
            entry.addProperty("albumId", catid);
            entry.addProperty("albumImage", "");
            entry.addProperty("available", 1);
            entry.addProperty("favAble", true);
            Store.list(robot, "history").add(entry);
            return null;
        });
        cloud.on("/users/resource", "resource/stop", call -> {
            JsonObject robot = call.robot();
            JsonObject playing = robot.getAsJsonObject("playing");
            if (playing != null) {
                playing.addProperty("status", "stop");
                pushPlayState(call.store, robot);
            }
            return null;
        });
        cloud.on("/users/favorites", "favorites/radd", call -> {
            JsonObject robot = call.robot();
            JsonObject added = new JsonObject();
            for (JsonElement e : call.data.getAsJsonArray("ids")) {
                JsonObject req = e.getAsJsonObject();
                int cid = num(req, "cid");
                int rid = num(req, "rid");
                if (rid != 0) {
                    track(rid);
                } else if (album(cid) == null) {
                    throw new Refusal(-535, "resource not found");
                }
                int favoriteId = favoriteId(robot, cid, rid);
                if (favoriteId == 0) {
                    favoriteId = Integer.parseInt(call.store.newId());
                    JsonObject favorite = new JsonObject();
                    favorite.addProperty("favoriteid", favoriteId);
                    favorite.addProperty("cid", cid);
                    favorite.addProperty("rid", rid);
                    Store.list(robot, "favorites").add(favorite);
                }
                added.addProperty(String.valueOf(rid != 0 ? rid : cid), favoriteId);
            }
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            list.add(added);
            data.add("list", list);
            return data;
        });
        cloud.on("/users/favorites", "favorites/rlist", call -> {
            JsonObject robot = call.robot();
            boolean single = num(call.data, "type") == 1;
            List<JsonObject> found = new ArrayList<>();
            JsonArray favorites = Store.list(robot, "favorites");
            for (int i = favorites.size() - 1; i >= 0; i--) {
                JsonObject f = favorites.get(i).getAsJsonObject();
                int cid = num(f, "cid");
                int rid = num(f, "rid");
                if (single != (rid != 0)) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", single ? rid : cid);
                item.addProperty("pid", cid);
                item.addProperty("favoriteid", num(f, "favoriteid"));
                item.addProperty("title", single ? (String) track(rid)[2] : (String) album(cid)[1]);
                item.addProperty("catetoryName", albumTitle(robot, cid));
                if (single) {
                    item.addProperty("length", (int) track(rid)[3]);
                }
                found.add(item);
            }
            int from = Math.max(0, num(call.data, "page") - 1) * PAGE_SIZE;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(found.size(), from + PAGE_SIZE); i++) {
                list.add(found.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", found.size());
            data.add("list", list);
            return data;
        });
        cloud.on("/users/favorites", "favorites/rdel", call -> {
            removeByIds(Store.list(call.robot(), "favorites"), "favoriteid", call.data.getAsJsonArray("ids"));
            return null;
        });
        cloud.on("/users/history", "history/get", call -> {
            JsonObject robot = call.robot();
            long from = call.data.has("from") ? call.data.get("from").getAsLong() : 0;
            JsonArray history = Store.list(robot, "history");
            JsonArray list = new JsonArray();
            boolean more = false;
            for (int i = history.size() - 1; i >= 0; i--) {
                JsonObject entry = history.get(i).getAsJsonObject().deepCopy();
                if (from > 0 && entry.get("id").getAsLong() >= from) {
                    continue;
                }
                if (list.size() == PAGE_SIZE) {
                    more = true;
                    break;
                }
                entry.addProperty("fid", favoriteId(robot, num(entry, "albumId"), num(entry, "resId")));
                list.add(entry);
            }
            JsonObject data = new JsonObject();
            data.addProperty("is_more", more);
            data.add("list", list);
            return data;
        });
        cloud.on("/users/history", "history/del", call -> {
            removeByIds(Store.list(call.robot(), "history"), "id", call.data.getAsJsonArray("ids"));
            return null;
        });
        cloud.on("/users/resource", "resource/albumlist", call -> {
            JsonArray categories = new JsonArray();
            for (JsonElement e : customAlbums(call.robot())) {
                JsonObject album = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("id", num(album, "id"));
                item.addProperty("parentId", 0);
                item.addProperty("title", album.get("title").getAsString());
                item.addProperty("img", "");
                item.addProperty("total", album.getAsJsonArray("ids").size());
                item.addProperty("isDefault", num(album, "id") == (int) CUSTOM_ALBUMS[0][0]);
                categories.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", categories.size());
            data.add("categories", categories);
            return data;
        });
        cloud.on("/users/resource", "resource/editalbumresource", call -> {
            JsonObject album = customAlbum(call.robot(), num(call.data, "albumId"));
            if (album == null) {
                throw new Refusal(-535, "resource not found");
            }
            JsonArray ids = album.getAsJsonArray("ids");
            if (call.data.has("add")) {
                for (JsonElement e : call.data.getAsJsonArray("add")) {
                    if (track(e.getAsInt()) == null) {
                        throw new Refusal(-535, "resource not found");
                    }
                    if (!ids.contains(e)) {
                        ids.add(e.getAsInt());
                    }
                }
            }
            if (call.data.has("remove")) {
                for (JsonElement e : call.data.getAsJsonArray("remove")) {
                    ids.remove(e);
                }
            }
            return null;
        });
        cloud.on("/users/resource", "resource/search", call -> {
            JsonObject robot = call.robot();
            String keyword = str(call.data, "keyword", "").trim().toLowerCase();
            int from = Math.max(0, num(call.data, "page") - 1) * PAGE_SIZE;
            JsonArray resources = new JsonArray();
            JsonArray albums = new JsonArray();
            if (!keyword.isEmpty()) {
                List<JsonObject> found = new ArrayList<>();
                if (num(call.data, "type") == 2) {
                    for (Object[] a : ALBUMS) {
                        if (((String) a[1]).toLowerCase().contains(keyword)) {
                            JsonObject album = new JsonObject();
                            album.addProperty("id", (int) a[0]);
                            album.addProperty("title", (String) a[1]);
                            album.addProperty("act", "tag");
                            album.addProperty("fid", favoriteId(robot, (int) a[0], 0));
                            found.add(album);
                        }
                    }
                } else {
                    for (Object[] t : TRACKS) {
                        if (((String) t[2]).toLowerCase().contains(keyword)) {
                            found.add(resource(robot, t, (int) t[1]));
                        }
                    }
                }
                for (int i = from; i < Math.min(found.size(), from + PAGE_SIZE); i++) {
                    (num(call.data, "type") == 2 ? albums : resources).add(found.get(i));
                }
                if (!found.isEmpty()) {
                    call.store.searchedWords.merge(keyword, 1, Integer::sum);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("resourcesKey", "search:" + keyword);
            data.add("resources", resources);
            data.add("albums", albums);
            return data;
        });
        cloud.on("/users/resource", "resource/hotsearchword", call -> {
            call.user();
            List<String> words = new ArrayList<>();
            call.store.searchedWords.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                    .forEach(e -> words.add(e.getKey()));
            for (Object[] a : ALBUMS) {
                if (!words.contains(a[1])) {
                    words.add((String) a[1]);
                }
            }
            JsonObject data = new JsonObject();
            JsonArray hotWords = new JsonArray();
            words.stream().limit(8).forEach(hotWords::add);
            data.add("hotWords", hotWords);
            return data;
        });
    }

    private static JsonArray customAlbums(JsonObject robot) {
        JsonArray albums = Store.list(robot, "customAlbums");
        if (albums.size() == 0) {
            for (Object[] a : CUSTOM_ALBUMS) {
                JsonObject album = new JsonObject();
                album.addProperty("id", (int) a[0]);
                album.addProperty("title", (String) a[1]);
                album.add("ids", new JsonArray());
                albums.add(album);
            }
        }
        return albums;
    }

    private static JsonObject customAlbum(JsonObject robot, int id) {
        for (JsonElement e : customAlbums(robot)) {
            if (num(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String albumTitle(JsonObject robot, int id) {
        JsonObject custom = customAlbum(robot, id);
        return custom != null ? custom.get("title").getAsString() : album(id) != null ? (String) album(id)[1] : "";
    }

    /** The robot's favourite id of a track (rid) in an album (cid), or of an album (rid 0); 0 if none. */
    private static int favoriteId(JsonObject robot, int cid, int rid) {
        for (JsonElement e : Store.list(robot, "favorites")) {
            JsonObject f = e.getAsJsonObject();
            if (num(f, "cid") == cid && num(f, "rid") == rid) {
                return num(f, "favoriteid");
            }
        }
        return 0;
    }

    private static void removeByIds(JsonArray list, String key, JsonArray ids) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (ids.contains(list.get(i).getAsJsonObject().get(key))) {
                list.remove(i);
            }
        }
    }

    static Object[] track(int id) throws Refusal {
        for (Object[] t : TRACKS) {
            if ((int) t[0] == id) {
                return t;
            }
        }
        throw new Refusal(-535, "resource not found");
    }

    private static Object[] album(int id) {
        for (Object[] a : ALBUMS) {
            if ((int) a[0] == id) {
                return a;
            }
        }
        return null;
    }

    /** Tells each member of the robot that its play state changed. */
    private static void pushPlayState(Store store, JsonObject robot) {
        JsonObject playing = robot.getAsJsonObject("playing");
        for (JsonElement member : robot.getAsJsonArray("members")) {
            MemberApi.send(store, member.getAsString(), PUSH_PLAY_STATE, Store.str(robot, "id"), Store.str(playing, "status"), null);
        }
    }

    private static JsonObject resource(JsonObject robot, Object[] track, int cid) {
        JsonObject item = new JsonObject();
        item.addProperty("id", (int) track[0]);
        item.addProperty("cid", cid);
        item.addProperty("name", (String) track[2]);
        item.addProperty("content", "");
        item.addProperty("length", (int) track[3]);
        item.addProperty("favoriteId", favoriteId(robot, cid, (int) track[0]));
        return item;
    }

    static JsonObject cateItem(int id, String title, String act) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("title", title);
        item.addProperty("act", act);
        return item;
    }

    private static JsonObject catePage(JsonArray items, int page, int pageSize) {
        pageSize = pageSize > 0 ? pageSize : PAGE_SIZE;
        int from = Math.max(0, page - 1) * pageSize;
        JsonArray categories = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + pageSize); i++) {
            categories.add(items.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", items.size());
        data.add("categories", categories);
        return data;
    }

    static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    static String str(JsonObject o, String key, String fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : fallback;
    }
}
