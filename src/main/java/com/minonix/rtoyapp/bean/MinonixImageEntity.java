/*
 * Holds one picture or video for the viewer: an id, a thumbnail address, the content, a video flag
 * and a category number. Values come in through the setters, and the thumbnail can also be read
 * back.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;

/**
 * A picture or video of the baby's moments, as the image viewer shows it.
 */
public class MinonixImageEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;

    private String thumb;

    private String content;

    private boolean isVideo;

    private int category;

    public void setId(int id) {
        this.id = id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public void setCategory(int category) {
        this.category = category;
    }
}
