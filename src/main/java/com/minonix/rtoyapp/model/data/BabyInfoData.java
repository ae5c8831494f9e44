/*
 * Holds one child's profile as plain strings plus a tag list, changed in place through setters and
 * serialized along with the MasterDetail that holds it.
 */
package com.minonix.rtoyapp.model.data;

import java.io.Serializable;
import java.util.List;

/**
 * The child of a robot as the app keeps it per robot: profile, age text, tips and tags.
 */
public class BabyInfoData implements Serializable {
    /**
     * A fixed version id lets serialized copies be read back after compatible field changes;
     * changing the id makes older copies unreadable.
     */
    private static final long serialVersionUID = 1L;
    private String babyId;
    /**
     * mcid can be set here but has no getter in this class.
     */
    private String mcid;
    private String nickname;
    private String birthday;
    private String sex;
    private String img;
    private String age;
    private String tips;
    /**
     * The tags are serialized with the object, so the list passed to setTags must itself be a
     * serializable List.
     */
    private List<String> tags;

    public String getBabyId() {
        return babyId;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public void setMcid(String mcid) {
        this.mcid = mcid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
