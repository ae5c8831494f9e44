package com.minonix.rtoyapp.bean.tts;

import com.minonix.rtoyapp.model.data.BabyInfoData;
import com.minonix.rtoyapp.utils.DateUtil;

import java.io.Serializable;

/**
 * A baby as "users/getbaby" lists it and "baby/add" answers it.
 */
public class BabyInfoRspData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String babyId;
    private String mcid;
    private String nickname;
    private String birthday;
    private String sex;
    private String img;

    /**
     * The same baby as the app caches it, its age worked out from the birthday.
     */
    public BabyInfoData getBabyInfData() {
        BabyInfoData data = new BabyInfoData();
        data.setBabyId(babyId);
        data.setMcid(mcid);
        data.setNickname(nickname);
        data.setBirthday(birthday);
        data.setSex(sex);
        data.setImg(img);
        data.setAge(DateUtil.getBabyAge(birthday));
        return data;
    }

    public String getBabyId() {
        return babyId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSex() {
        return sex;
    }
}
