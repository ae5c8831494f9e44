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

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCatid() {
        return catid;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCateImageUrl() {
        return cateImageUrl;
    }

    public void setCateImageUrl(String cateImageUrl) {
        this.cateImageUrl = cateImageUrl;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
    }
}
