/*
 * Request bean extending JuanReqData that holds one chat id, stored by setChatId.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class ChatMessageListReq extends JuanReqData {
    private long chatId;

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }
}
