package com.minonix.rtoyapp.push.bean;

import com.minonix.rtoyapp.bean.chat.MessageBean;
import com.minonix.rtoyapp.model.data.Msg;

import java.io.Serializable;

/**
 * A push message: its type (mt), the robot it is about (mcid), its text and, for a chat
 * message, the message itself.
 */
public class PuddingPushMsg implements Serializable {
    private static final long serialVersionUID = 1L;
    private int mt;
    private String mcid;
    private String content;
    private MessageBean data;

    public int getMt() {
        return mt;
    }

    public String getMcid() {
        return mcid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MessageBean getData() {
        return data;
    }

    /**
     * The message a notification shows: the text, about the robot.
     */
    public Msg getNotificationMsg() {
        Msg msg = new Msg();
        msg.setContent(content);
        msg.setMasterId(mcid);
        return msg;
    }
}
