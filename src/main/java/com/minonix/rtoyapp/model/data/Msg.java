/*
 * Message record filled by Gson. In a row whose category is -1, content holds the date header text
 * rather than a message body, and MsgAdapter shows it that way.
 */
package com.minonix.rtoyapp.model.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A message of the robot's message centre, or the text of a push notification; category -1
 * marks a date header row.
 */
public class Msg implements Serializable {
    private static final long serialVersionUID = 1L;
    private int category;
    private String title;
    private String content;
    private String date;
    /**
     * A non-empty img makes MsgAdapter use the picture row layout.
     */
    private String img;
    /**
     * Read from "mcid" or "masterId"; Gson writes "mcid".
     */
    @SerializedName(value = "mcid", alternate = {"masterId"})
    private String masterId;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public String getImg() {
        return img;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }
}
