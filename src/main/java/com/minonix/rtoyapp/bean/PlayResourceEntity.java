/*
 * Holds one track as a list or search answer gives it: id, cid, name, content, length and
 * favoriteId. Each field has a getter and no setter, so the fields keep whatever values the object
 * is built with.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;

/**
 * One track of an album's play list or of a search result (resource/list, resource/search).
 */
public class PlayResourceEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private int cid;
    private String name;
    private String content;
    private int length;
    private int favoriteId;

    public int getId() {
        return id;
    }

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public int getLength() {
        return length;
    }

    public int getFavoriteId() {
        return favoriteId;
    }
}
