/*
 * Gson builds it from server answers and accepts alternate names for several keys. The app then
 * changes used, enabled, name, users and babyinfo in place. equals and hashCode look only at id,
 * so lists and sets of robots match entries by id even when their other fields differ. detail
 * nests a further MasterDetail.
 */
package com.minonix.rtoyapp.model.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A robot bound to the account, as the robot list and its detail give it. Two are the same robot
 * when their ids are equal. used marks the current robot.
 */
public class MasterDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    /**
     * Reads "appid" or "appId" and writes "appid". The three other annotated fields follow the
     * same rule: the first name is the one written.
     */
    @SerializedName(value = "appid", alternate = {"appId"})
    private String appId;
    @SerializedName(value = "production", alternate = {"deviceType"})
    private String deviceType;
    private ArrayList<User> users;
    private BabyInfoData babyinfo;
    private FamilyDynamicsMomentEntity moment;
    private Custom custom;
    private int battery;
    private boolean power;
    /**
     * Kept as a double; the play page casts it to int for its volume bar, so any fraction is
     * dropped.
     */
    private double volume;
    private boolean online;
    private String wifissid;
    private int age;
    @SerializedName(value = "isEarLightOn", alternate = {"earLightOn"})
    private boolean earLightOn;
    @SerializedName(value = "isChildLockOn", alternate = {"childLockOn"})
    private boolean childLockOn;
    private boolean used;
    private boolean enabled;
    private MasterDetail detail;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public ArrayList<User> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<User> users) {
        this.users = users;
    }

    public BabyInfoData getBabyinfo() {
        return babyinfo;
    }

    public void setBabyinfo(BabyInfoData babyinfo) {
        this.babyinfo = babyinfo;
    }

    public FamilyDynamicsMomentEntity getMoment() {
        return moment;
    }

    public Custom getCustom() {
        return custom;
    }

    public int getBattery() {
        return battery;
    }

    public boolean isPower() {
        return power;
    }

    public double getVolume() {
        return volume;
    }

    public boolean isOnline() {
        return online;
    }

    public String getWifissid() {
        return wifissid;
    }

    public int getAge() {
        return age;
    }

    public boolean isEarLightOn() {
        return earLightOn;
    }

    public boolean isChildLockOn() {
        return childLockOn;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public MasterDetail getDetail() {
        return detail;
    }

    /**
     * The home content is chosen by the child's age, so a new age is the robot's new age.
     */
    public void setHomepageConfigFileNameByAge(int age) {
        this.age = age;
    }

    @Override
    public boolean equals(Object o) {
        // Compares ids only. A robot whose id is null matches no MasterDetail, not even itself, so
        // contains and remove on a list cannot find it.
        return o instanceof MasterDetail && id != null && id.equals(((MasterDetail) o).id);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal ids give equal hashes, and a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
