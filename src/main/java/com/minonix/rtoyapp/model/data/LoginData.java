/*
 * Gson fills it from the server's answer. Setters later change the name, phone, avatar and robot
 * list in place, so a copy written to disk afterwards carries those edits.
 */
package com.minonix.rtoyapp.model.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in account as the server gives it at login or registration, kept on disk by
 * SerialUtil; the robots are its masters, the current one marked used.
 */
public class LoginData implements Serializable {
    /**
     * Fixed so account copies already on disk can still be read back after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Gson accepts either "userid" or "userId" when reading, and writes "userid".
     */
    @SerializedName(value = "userid", alternate = {"userId"})
    private String userId;
    private String token;
    private String phone;
    private String passwd;
    private String name;
    private String avatar;
    private String avatarFilePath;
    /**
     * Every MasterDetail in this list is serialized with the account, so its own fields must be
     * serializable too.
     */
    private List<MasterDetail> masters;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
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

    public String getAvatarFilePath() {
        return avatarFilePath;
    }

    public void setAvatarFilePath(String avatarFilePath) {
        this.avatarFilePath = avatarFilePath;
    }

    public List<MasterDetail> getMasters() {
        return masters;
    }

    public void setMasters(List<MasterDetail> masters) {
        this.masters = masters;
    }
}
