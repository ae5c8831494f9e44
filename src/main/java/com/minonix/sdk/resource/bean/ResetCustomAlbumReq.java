/*
 * Request body carrying only the id of the album to reset.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class ResetCustomAlbumReq extends JuanReqData {
    private int albumId;

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }
}
