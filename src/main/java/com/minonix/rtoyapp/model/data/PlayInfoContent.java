package com.minonix.rtoyapp.model.data;

import java.io.Serializable;

/**
 * The track that the robot plays: its id, the id (catid) and name of its album, and its
 * favourite id.
 */
public class PlayInfoContent implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;

    private String title;

    private int catid;

    private String cname;

    private String cateImageUrl;

    private int favoriteId;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCatid() {
        return catid;
    }

    public String getCname() {
        return cname;
    }

    public String getCateImageUrl() {
        return cateImageUrl;
    }

    public int getFavoriteId() {
        return favoriteId;
    }
}
