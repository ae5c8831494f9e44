/*
 * Holds one playable item or container and carries it between screens as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order and
 * with the same types. CREATOR calls that constructor. childs is written and read through CREATOR
 * as well, so a whole nested tree of items crosses in one parcel.
 */
package com.minonix.rtoyapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What the play list, the resource lists and the play page open: an album or category (act "tag",
 * "cate", "cls") or a track ("leaf", "res", with the id of its album in pid). A favoriteId above 0
 * means it is a favourite.
 */
public class HomePageCenterData implements Parcelable {

    private int id;

    private int pid;

    private String title;

    private String description;

    private String act;

    private String url;

    private String thumb;

    private String src;

    private int length;

    private int favoriteId;

    private int playType;

    private String cateImageUrl;

    private String categoryName;

    private String resourcesKey;

    /**
     * getChilds returns this list as held, so changes made through it change this object. No
     * setter exists, so it is filled only when the object is rebuilt from a Parcel or by
     * reflection.
     */
    private List<HomePageCenterData> childs;

    /**
     * Used when fields are set one by one, as both buildHomePageCenterData methods do.
     */
    public HomePageCenterData() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
    }

    public boolean isFavorite() {
        return favoriteId > 0;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getCateImageUrl() {
        return cateImageUrl;
    }

    public void setCateImageUrl(String cateImageUrl) {
        this.cateImageUrl = cateImageUrl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getResourcesKey() {
        return resourcesKey;
    }

    public void setResourcesKey(String resourcesKey) {
        this.resourcesKey = resourcesKey;
    }

    public List<HomePageCenterData> getChilds() {
        return childs;
    }

    @Override
    public int describeContents() {
        // 0, because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the parcel layout. A new field must go at the same position here
        // and in the Parcel constructor; otherwise every later field reads the wrong value, for
        // example an int read where a string was written.
        dest.writeInt(id);
        dest.writeInt(pid);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(act);
        dest.writeString(url);
        dest.writeString(thumb);
        dest.writeString(src);
        dest.writeInt(length);
        dest.writeInt(favoriteId);
        dest.writeInt(playType);
        dest.writeString(cateImageUrl);
        dest.writeString(categoryName);
        dest.writeString(resourcesKey);
        // For a null list, writeTypedList writes -1 and createTypedArrayList reads that back as
        // null, so a null list and an empty one stay distinct.
        dest.writeTypedList(childs);
    }

    /**
     * Called by CREATOR.createFromParcel, reading the fields in the order writeToParcel wrote
     * them.
     */
    protected HomePageCenterData(Parcel in) {
        id = in.readInt();
        pid = in.readInt();
        title = in.readString();
        description = in.readString();
        act = in.readString();
        url = in.readString();
        thumb = in.readString();
        src = in.readString();
        length = in.readInt();
        favoriteId = in.readInt();
        playType = in.readInt();
        cateImageUrl = in.readString();
        categoryName = in.readString();
        resourcesKey = in.readString();
        // Passing CREATOR rebuilds each child with this same constructor, recursively, down to
        // children whose own list is null.
        childs = in.createTypedArrayList(CREATOR);
    }

    /**
     * Android looks for a public static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<HomePageCenterData> CREATOR = new Creator<HomePageCenterData>() {
        @Override
        public HomePageCenterData createFromParcel(Parcel in) {
            return new HomePageCenterData(in);
        }

        @Override
        public HomePageCenterData[] newArray(int size) {
            // The array comes back full of nulls; the Parcel fills its slots.
            return new HomePageCenterData[size];
        }
    };
}
