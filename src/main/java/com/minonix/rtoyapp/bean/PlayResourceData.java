package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of an album's play list (resource/list): the album's cover, its favourite id for the
 * user (0 when not a favourite), the album's track count and the tracks of the page.
 */
public class PlayResourceData implements Serializable {

    private static final long serialVersionUID = 1L;

    private int favId;
    private int count;
    private String img;
    private List<PlayResourceEntity> list;

    public int getFavId() {
        return favId;
    }

    public int getCount() {
        return count;
    }

    public String getImg() {
        return img;
    }

    public List<PlayResourceEntity> getList() {
        return list;
    }
}
