/*
 * Holds one recommended resource and turns it into a HomePageCenterData, the form the play screens
 * open. buildHomePageCenterData copies id, act and title, des as the description and img as the
 * thumb. keywords stay on this object only.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A resource a growth plan module recommends; played like a home page item.
 */
public class GrowthPlanResource implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String act;
    private String title;
    private String des;
    private String img;
    private List<String> keywords;

    /**
     * pid, url and src are left unset, so the result has pid 0 and null url and src.
     */
    public HomePageCenterData buildHomePageCenterData() {
        HomePageCenterData data = new HomePageCenterData();
        data.setId(id);
        data.setAct(act);
        data.setTitle(title);
        data.setDescription(des);
        data.setThumb(img);
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getImg() {
        return img;
    }

    public List<String> getKeywords() {
        return keywords;
    }
}
