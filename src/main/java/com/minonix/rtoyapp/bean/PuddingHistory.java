/*
 * Holds one play-history entry, with a getter and setter for each field plus two derived checks:
 * isAvailable reads the boxed available field and isFavoride reads fid. The boxed available and
 * favAble fields can be null, and the plain getters pass that null on unchanged.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;

/**
 * One entry of the robot's play history (history/get): what was played, from which album, when,
 * how far, and the user's favourite id for it (0 when not a favourite).
 */
public class PuddingHistory implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String name;
    private String resDb;
    private long time;
    private int curerntLength;
    private int length;
    private int resId;
    private int albumId;
    private String albumImage;
    private int fid;
    /**
     * Boxed so that a missing value stays null; isAvailable treats null and any value other than 1
     * as not available, so 0 or 2 both give false.
     */
    private Integer available;
    private Boolean favAble;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResDb() {
        return resDb;
    }

    public void setResDb(String resDb) {
        this.resDb = resDb;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCurerntLength() {
        return curerntLength;
    }

    public void setCurerntLength(int curerntLength) {
        this.curerntLength = curerntLength;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getAlbumImage() {
        return albumImage;
    }

    public void setAlbumImage(String albumImage) {
        this.albumImage = albumImage;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public Integer getAvailable() {
        return available;
    }

    public void setAvailable(Integer available) {
        this.available = available;
    }

    /** Only an entry the server marks available (1) can be played again. */
    public boolean isAvailable() {
        return available != null && available == 1;
    }

    /**
     * Returns the boxed value as it is, so a caller that unboxes it gets a NullPointerException
     * when no value was set.
     */
    public Boolean isFavAble() {
        return favAble;
    }

    public void setFavAble(Boolean favAble) {
        this.favAble = favAble;
    }

    /**
     * True only for a positive fid, so 0 (the value for an album that is not a favourite) and any
     * negative id both count as not a favourite.
     */
    public boolean isFavoride() {
        return fid > 0;
    }
}
