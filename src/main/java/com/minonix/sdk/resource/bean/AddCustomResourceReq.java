/*
 * Request body naming an album id and a list of integer ids to add to that album; both fields are
 * set only through setters.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

import java.util.ArrayList;

public class AddCustomResourceReq extends JuanReqData {
    private int albumId;
    private ArrayList<Integer> add;

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAdd(ArrayList<Integer> add) {
        this.add = add;
    }
}
