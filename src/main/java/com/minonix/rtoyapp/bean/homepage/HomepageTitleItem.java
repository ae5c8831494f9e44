/*
 * Plain data item for a homepage title entry that can be passed through an Android Parcel. It
 * holds an id, four strings, nine boolean flags and an isOpen int, with a getter and setter for
 * each. writeToParcel flattens the fields, and CREATOR rebuilds an item through the protected
 * Parcel constructor. These two must agree on field order. The public constructor sets every field
 * except isOpen.
 */
package com.minonix.rtoyapp.bean.homepage;

import android.os.Parcel;
import android.os.Parcelable;

public class HomepageTitleItem  implements Parcelable  {
    private int id;
    private String title;
    private String des;
    private String icon;
    private boolean isGrowthPlan;
    private boolean isBabyAchievement;
    private boolean  isBilingual;
    private String topicname;
    private boolean  haveBaby;
    private boolean  notHaveBaby;
    private boolean  isBabyStir;
    private boolean  isBest;
    private boolean  isFavorite;
    private boolean   isHabit;
    /**
     * The public constructor never sets isOpen, so it stays 0 until setIsOpen is called, but it is
     * still written to and read from the parcel.
     */
    private int isOpen;

    /**
     * topicname is passed fifth here and travels in the parcel right after icon.
     */
    public HomepageTitleItem(int id, String title, String des, String icon,String topicname,boolean isGrowthPlan,
                             boolean isBabyAchievement,boolean isBilingual,boolean haveBaby,
                             boolean notHaveBaby,boolean isBabyStir,boolean isBest,boolean isFavorite,boolean isHabit) {
        this.id = id;
        this.title = title;
        this.des = des;
        this.icon = icon;
        this.topicname = topicname;
        this.isGrowthPlan = isGrowthPlan;
        this.isBabyAchievement = isBabyAchievement;
        this.isBilingual = isBilingual;
        this.haveBaby = haveBaby;
        this.notHaveBaby = notHaveBaby;
        this.isBabyStir = isBabyStir;
        this.isBest = isBest;
        this.isFavorite = isFavorite;
        this.isHabit = isHabit;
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

    public String getTopicname() {
        return topicname;
    }

    public void setTopicname(String topicname) {
        this.topicname = topicname;
    }

    /**
     * Boolean setters drop the "is" prefix from the field name, so setGrowthPlan writes
     * isGrowthPlan and setBest writes isBest.
     */
    public boolean isGrowthPlan() {
        return isGrowthPlan;
    }

    public void setGrowthPlan(boolean growthPlan) {
        isGrowthPlan = growthPlan;
    }

    public boolean isBabyAchievement() {
        return isBabyAchievement;
    }

    public void setBabyAchievement(boolean babyAchievement) {
        isBabyAchievement = babyAchievement;
    }

    public boolean isBilingual() {
        return isBilingual;
    }

    public void setBilingual(boolean bilingual) {
        isBilingual = bilingual;
    }

    /**
     * haveBaby and notHaveBaby are two independent flags; nothing here keeps them opposite, so
     * both can be true or both false at once.
     */
    public boolean isHaveBaby() {
        return haveBaby;
    }

    public void setHaveBaby(boolean haveBaby) {
        this.haveBaby = haveBaby;
    }

    public boolean isNotHaveBaby() {
        return notHaveBaby;
    }

    public void setNotHaveBaby(boolean notHaveBaby) {
        this.notHaveBaby = notHaveBaby;
    }

    public boolean isBabyStir() {
        return isBabyStir;
    }

    public void setBabyStir(boolean babyStir) {
        isBabyStir = babyStir;
    }

    public boolean isBest() {
        return isBest;
    }

    public void setBest(boolean best) {
        isBest = best;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public boolean isHabit() {
        return isHabit;
    }

    public void setHabit(boolean habit) {
        isHabit = habit;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only ints, strings and bytes, with no file
        // descriptors.
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling;
     * createFromParcel hands the parcel to the protected constructor below.
     */
    public static final Creator<HomepageTitleItem> CREATOR = new Creator<HomepageTitleItem>() {
        @Override
        public HomepageTitleItem createFromParcel(Parcel in) {
            return new HomepageTitleItem(in);
        }

        @Override
        public HomepageTitleItem[] newArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new HomepageTitleItem[size];
        }
    };

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    /**
     * The write order must match the Parcel constructor exactly: id, isOpen, four strings, then
     * nine flag bytes. Adding a field means adding it at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.isOpen);
        dest.writeString(this.title);
        dest.writeString(this.des);
        dest.writeString(this.icon);
        dest.writeString(this.topicname);
        // The flag bytes go in the order isGrowthPlan, haveBaby, notHaveBaby, isBabyAchievement
        // and so on, which differs from the public constructor's argument order, so copy the order
        // from the reader below, not from the constructor.
        dest.writeByte(this.isGrowthPlan ? (byte) 1 : (byte) 0);
        dest.writeByte(this.haveBaby ? (byte) 1 : (byte) 0);
        dest.writeByte(this.notHaveBaby ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBabyAchievement ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBilingual ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBabyStir ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBest ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHabit ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields back in the same order writeToParcel wrote them; any byte other than 0 is taken
     * as true.
     */
    protected HomepageTitleItem(Parcel in) {
        this.id = in.readInt();
        this.isOpen = in.readInt();
        this.title = in.readString();
        this.des = in.readString();
        this.icon = in.readString();
        this.topicname = in.readString();
        // Each flag takes one byte; for example, with isGrowthPlan true and haveBaby false, the
        // writer puts 1 then 0, and the reader turns them back into true then false.
        this.isGrowthPlan = in.readByte() != 0;
        this.haveBaby = in.readByte() != 0;
        this.notHaveBaby = in.readByte() != 0;
        this.isBabyAchievement = in.readByte() != 0;
        this.isBilingual = in.readByte() != 0;
        this.isBabyStir = in.readByte() != 0;
        this.isBest = in.readByte() != 0;
        this.isFavorite = in.readByte() != 0;
        this.isHabit = in.readByte() != 0;
    }
}
