package com.minonix.rtoyapp.video.bean;

import java.io.Serializable;

/**
 * The robot's video id and the token that lets this user watch it.
 */
public class VideoIdToken implements Serializable {

    private String videoId;
    private String token;

    public String getVideoId() {
        return videoId;
    }

    /** Both the id and the token are needed to open the video link. */
    public boolean isValide() {
        return videoId != null && !videoId.isEmpty() && token != null && !token.isEmpty();
    }

    @Override
    public String toString() {
        return "VideoIdToken{videoId=" + videoId + ", token=" + token + "}";
    }
}
