/*
 * Carries a baby's profile fields, all as strings, filled through setters only; nothing in the
 * class reads them back.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * A baby's profile; babyId is set only when editing.
 */
public class AddBabyInfoReq extends JuanReqData {
    /**
     * Fixed serialization version id; changing it breaks reading copies serialized under the old
     * id.
     */
    private static final long serialVersionUID = 1L;
    private String birthday;
    private String nickname;
    private String sex;
    private String babyId;
    private String tags;
    private String img;

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
