/*
 * A robot's family member, filled by Gson and held in MasterDetail's users list; its name, avatar
 * and manager flag can be changed in place.
 */
package com.minonix.rtoyapp.model.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A family member of a robot.
 */
public class User implements Serializable {
    /**
     * Fixed so serialized copies inside saved accounts stay readable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Gson reads "userid" or "userId" and writes "userid".
     */
    @SerializedName(value = "userid", alternate = {"userId"})
    private String userId;
    private String name;
    private String avatar;
    private String phone;
    private boolean manager;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isManager() {
        return manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }
}
