/*
 * Carries one favourite entry as parsed from the server, with read-only getters. When the JSON has
 * no value for a field, numbers stay 0 and strings stay null.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;

/**
 * One favourite: for a track, id is the track and pid its album; for an album, pid is the album.
 */
public class CollectionResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private int pid;
    /**
     * The id of the favourite record itself. It is separate from id and pid, which name the track
     * and the album.
     */
    private int favoriteid;
    private String title;
    private String description;
    private String thumb;
    private String url;
    private int length;
    private int playType;
    private String resdb;
    /**
     * The field name is kept as written, since JSON keys are matched against field names.
     */
    private String catetoryName;

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public int getFavoriteid() {
        return favoriteid;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }

    public int getLength() {
        return length;
    }

    public int getPlayType() {
        return playType;
    }

    public String getResdb() {
        return resdb;
    }

    public String getCatetoryName() {
        return catetoryName;
    }
}
