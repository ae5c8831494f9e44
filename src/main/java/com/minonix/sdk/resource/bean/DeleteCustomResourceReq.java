/*
 * Request body naming an album id and a list of integer ids to remove; it has the same shape as
 * AddCustomResourceReq with a remove list in place of add.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

import java.util.ArrayList;

public class DeleteCustomResourceReq extends JuanReqData {
    private int albumId;
    private ArrayList<Integer> remove;

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setRemove(ArrayList<Integer> remove) {
        this.remove = remove;
    }
}
