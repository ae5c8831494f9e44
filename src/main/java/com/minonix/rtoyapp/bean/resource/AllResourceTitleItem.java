/*
 * Parcelable resource title item with an id, title, description, icon and an attr string. The attr
 * string tells whether the item is a module ("mod") or a class ("cls"). writeToParcel and the
 * protected Parcel constructor move the five fields in the same order, and CREATOR connects the
 * two.
 */
package com.minonix.rtoyapp.bean.resource;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AllResourceTitleItem  implements Parcelable {
    private int id;
    private String title;
    private String des;
    private String icon;
    private String attr;

    /**
     * Leaves des and icon null, and both are still written to the parcel as null strings.
     */
    public AllResourceTitleItem(int id, String title, String attr) {
        this.id = id;
        this.title = title;
        this.attr = attr;
    }

    public AllResourceTitleItem(int id, String title, String des, String icon,String attr) {
        this.id = id;
        this.title = title;
        this.des = des;
        this.icon = icon;
        this.attr = attr;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    /**
     * TextUtils.equals handles null, so a null attr gives false instead of throwing; because attr
     * is a single string, isMod and isClass are never both true.
     */
    public boolean isMod(){
        return TextUtils.equals(attr,"mod");
    }

    public boolean isClass(){
        return TextUtils.equals(attr,"cls");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is id, title, des, icon, attr; the Parcel constructor must read in exactly this
     * order, or the fields come back shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.des);
        dest.writeString(this.icon);
        dest.writeString(this.attr);
    }

    protected AllResourceTitleItem(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.des = in.readString();
        this.icon = in.readString();
        this.attr = in.readString();
    }

    public static final Creator<AllResourceTitleItem> CREATOR = new Creator<AllResourceTitleItem>() {
        @Override
        public AllResourceTitleItem createFromParcel(Parcel source) {
            return new AllResourceTitleItem(source);
        }

        @Override
        public AllResourceTitleItem[] newArray(int size) {
            return new AllResourceTitleItem[size];
        }
    };
}
