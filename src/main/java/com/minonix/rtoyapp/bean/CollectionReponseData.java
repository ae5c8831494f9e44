package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's favourites (favorites/rlist) and the total count of that type.
 */
public class CollectionReponseData implements Serializable {

    private static final long serialVersionUID = 1L;

    private int count;
    private List<CollectionResponse> list;

    public int getCount() {
        return count;
    }

    public List<CollectionResponse> getList() {
        return list;
    }
}
