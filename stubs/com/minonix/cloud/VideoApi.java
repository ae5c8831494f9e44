package com.minonix.cloud;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the robot cloud's video service: it gives the current robot a video id (kept on
 * the robot as `videoid`, once) and each member who asks a token for it (kept in `videotokens`,
 * by user). The video link stand-in asks {@link #issued} whether an id came from here.
 */
public class VideoApi {
    private static final Map<String, String> issued = new ConcurrentHashMap<>();

    static void register(RobotCloud cloud) {
        cloud.on("/video/app/getdev", "video/app/getdev", VideoApi::videoIdToken);
    }

    /** Refuses an unknown robot and a user who is not its member (Call.robot). */
    static Object videoIdToken(Call call) throws Refusal {
        JsonObject robot = call.robot();
        if (!robot.has("videoid")) {
            robot.addProperty("videoid", "v" + robot.get("id").getAsString());
            robot.add("videotokens", new JsonObject());
        }
        String videoId = robot.get("videoid").getAsString();
        String token = UUID.randomUUID().toString().replace("-", "");
        robot.getAsJsonObject("videotokens").addProperty(call.userId(), token);
        issued.put(videoId, robot.get("id").getAsString());
        JsonObject answer = new JsonObject();
        answer.addProperty("videoId", videoId);
        answer.addProperty("token", token);
        return answer;
    }

    /** The robot whose video id this is, or null when the cloud never gave it out. */
    public static String issued(String videoId) {
        return videoId == null ? null : issued.get(videoId);
    }
}
