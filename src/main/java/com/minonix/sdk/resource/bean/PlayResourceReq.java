/*
 * Request body that selects what to play: a resource key, favBind, a type string, category and
 * resource ids, and an act code. Gson writes mCategoryId and mResId under the JSON names catid and
 * id, not the field names. Callers choose act from the ACT_* constants; left unset, act is 0,
 * which equals ACT_CURRENT.
 */
package com.minonix.sdk.resource.bean;

import com.google.gson.annotations.SerializedName;
import com.minonix.sdk.base.bean.JuanReqData;

public class PlayResourceReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    /**
     * The value setVideoType writes into type.
     */
    private static final String VIDEO_TYPE = "idle";

    private String resourcesKey;
    private String favBind;
    private String type;
    @SerializedName("catid")
    private int mCategoryId;
    @SerializedName("id")
    private int mResId;
    private int act;//0:表示播放当前  1:表示播放上一首  2:表示播放下一首，其余取值见 ACT_* 常量
    public static final int ACT_CURRENT = 0;
    public static final int ACT_PRE = 1;
    public static final int ACT_NEXT = 2;
    public static final int ACT_MASTER_PRE = 3;
    public static final int ACT_MASTER_NEXT = 4;
    public static final int ACT_COLLECTION = 8;
    public static final int ACT_CHILDREN_MORINING = 9;
    public static final int ACT_CHILDREN_NIGHT = 10;
    public static final int ACT_CHILDREN_HISSTORY = 11;


    public void setResourcesKey(String resourcesKey) {
        this.resourcesKey = resourcesKey;
    }

    public void setFavBind(String favBind) {
        this.favBind = favBind;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Overwrites any type set earlier with VIDEO_TYPE; whichever of setType and setVideoType runs
     * last decides the value sent.
     */
    public void setVideoType() {
        this.type = VIDEO_TYPE;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(int mCategoryId) {
        this.mCategoryId = mCategoryId;
    }

    public int getResId() {
        return mResId;
    }

    public void setResId(int mResId) {
        this.mResId = mResId;
    }

    public int getAct() {
        return act;
    }

    /**
     * No range check here: any int is stored, not only the ACT_* values.
     */
    public void setAct(int act) {
        this.act = act;
    }
}
