package com.minonix.sdk.account.bean;

import com.google.gson.annotations.SerializedName;
import com.minonix.sdk.base.bean.JuanReqData;

/**
 * Sets the signed-in user's avatar to an image the server already holds.
 */
public class UpdateAvatarReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    @SerializedName("headimg")
    private String imgPath;

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
