/*
 * Body of a text message, holding the string that sendTextMessage passes to the SDK.
 */
package com.minonix.rtoyapp.chat.model;

/**
 * 文本消息
 *
 */
public class ChatTextMessageBody extends BaseMessageBody {

    private String message;

    public ChatTextMessageBody(String msg) {
        this.message = msg;
    }

    public String getMessage() {
        return message;
    }
}
