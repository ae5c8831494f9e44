package com.minonix.rtoyapp.bean;

import com.minonix.rtoyapp.model.data.MsgData;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the message centre, newest first.
 */
public class MsgOrderTimeRspData implements Serializable {

    private List<MsgData> messages;

    public List<MsgData> getMessages() {
        return messages;
    }
}
