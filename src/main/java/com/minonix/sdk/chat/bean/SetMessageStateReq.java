/*
 * Request data naming one message id for a message state update.
 */
package com.minonix.sdk.chat.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class SetMessageStateReq extends JuanReqData {
    private String messageId;

    public void setMessageId(String msgId){
        this.messageId = msgId;
    }
}
