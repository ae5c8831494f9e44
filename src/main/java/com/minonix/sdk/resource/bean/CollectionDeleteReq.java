/*
 * Takes the ids at construction and favBind through a setter.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

import java.util.ArrayList;

/**
 * Removes these favourites of favBind.
 */
public class CollectionDeleteReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    private ArrayList<Integer> ids;
    private String favBind;

    /**
     * Keeps the caller's list itself, so later changes to that list show up here.
     */
    public CollectionDeleteReq(ArrayList<Integer> ids) {
        this.ids = ids;
    }

    public void setFavBind(String favBind) {
        this.favBind = favBind;
    }
}
