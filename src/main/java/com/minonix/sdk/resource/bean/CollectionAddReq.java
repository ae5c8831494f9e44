/*
 * Request body holding a favBind string and a list of CollectionResourceReq entries, which callers
 * fill either through setIds or by appending to the list getIds returns.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

import java.util.ArrayList;

public class CollectionAddReq extends JuanReqData {
    private String favBind;
    private ArrayList<CollectionResourceReq> ids;

    public void setFavBind(String favBind) {
        this.favBind = favBind;
    }

    /**
     * Creates an empty list on first call, so callers can add entries without a null check; later
     * calls return that same list.
     */
    public ArrayList<CollectionResourceReq> getIds() {
        if (ids == null) {
            ids = new ArrayList<>();
        }
        return ids;
    }

    public void setIds(ArrayList<CollectionResourceReq> ids) {
        this.ids = ids;
    }
}
