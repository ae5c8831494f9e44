/*
 * Request data for fetching a page of group chat messages, holding a count and two message id
 * bounds.
 */
package com.minonix.sdk.chat.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class GetGroupChatListReq extends JuanReqData {
    private int count;
    private String lastId;
    private String oldestId;

    public void setLastId(String lastId){
        this.lastId = lastId;
    }

    public void setCount(int cnt){
        this.count = cnt;
    }

    public void setOldestId(String oldestId){
        this.oldestId = oldestId;
    }

}
