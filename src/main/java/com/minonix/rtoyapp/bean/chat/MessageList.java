package com.minonix.rtoyapp.bean.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of chat messages, newest first.
 */
public class MessageList {

    private List<MessageBean> list = new ArrayList<>();

    public List<MessageBean> getList() {
        return list;
    }
}
