/*
 * Request data for clearing group chat messages, holding the last message id.
 */
package com.minonix.sdk.chat.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class ClearGroupMessageReq extends JuanReqData {
    private String lastId;


    public void setLastId(String id) {
        lastId = id;
    }
}
