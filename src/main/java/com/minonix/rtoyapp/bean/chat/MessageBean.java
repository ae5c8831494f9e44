/*
 * Holds one chat message from the server and turns it into the chat screen's ChatMessage.
 * convertToChatMessage takes the message kind from the type string and the direction from
 * comparing the sender with the signed-in user. It builds a text or voice body from BodyEntity,
 * then copies over the sender and read flag and marks the message successful.
 */
package com.minonix.rtoyapp.bean.chat;

import android.text.TextUtils;

import com.minonix.rtoyapp.chat.model.ChatMessage;
import com.minonix.rtoyapp.chat.model.ChatTextMessageBody;
import com.minonix.rtoyapp.chat.model.ChatVoiceMessageBody;
import com.minonix.rtoyapp.utils.AccountUtil;

/**
 * One family chat message as the server keeps it: its id, type ("text" or "sound"), body, sender,
 * time in milliseconds and whether the current user has read it.
 */
public class MessageBean {

    /**
     * The wire names of the two message types the chat shows; getType gives the string that is
     * compared with the type field.
     */
    public enum MessageType {
        TEXT("text"),
        SOUND("sound");

        private String type;

        MessageType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * One shape for both types: content is used for text, url and length for sound.
     */
    public static class BodyEntity {
        private String content;
        private String url;
        private int length;
    }

    public static class SenderEntity {
        private String userid;
        private String name;
        private String headimg;

        public String getUserid() {
            return userid;
        }

        public String getName() {
            return name;
        }

        public String getHeadimg() {
            return headimg;
        }
    }

    private String messageId;
    private String type;
    private BodyEntity body;
    private SenderEntity sender;
    private long time;
    private boolean read;

    public String getMessageId() {
        return messageId;
    }

    public String getType() {
        return type;
    }

    /**
     * Messages the current user sent are SEND, all others RECEIVE; null for a type the chat does
     * not show.
     */
    public ChatMessage convertToChatMessage(String masterId) {
        boolean voice = MessageType.SOUND.getType().equals(type);
        // && binds tighter than ||, so the result is null for a missing body or for a type that is
        // neither "text" nor "sound"; for example, "image" fails both type checks.
        if (body == null || !voice && !MessageType.TEXT.getType().equals(type)) {
            return null;
        }
        // A missing sender counts as received. TextUtils.equals also treats two nulls as equal, so
        // a sender with no userid matches a user id of null.
        boolean mine = sender != null && TextUtils.equals(sender.getUserid(), AccountUtil.getUserId());
        ChatMessage message = new ChatMessage(masterId, voice ? ChatMessage.Type.VOICE : ChatMessage.Type.TXT,
                mine ? ChatMessage.Direct.SEND : ChatMessage.Direct.RECEIVE, messageId, time);
        message.setBody(voice ? new ChatVoiceMessageBody(body.url, body.length, false)
                : new ChatTextMessageBody(body.content));
        message.setSender(sender);
        message.setRead(read);
        // The message already comes from the server, so it is marked as sent successfully rather
        // than pending.
        message.setStatus(ChatMessage.Status.SUCCESS);
        return message;
    }

    @Override
    public String toString() {
        return "MessageBean{" + messageId + ", " + type + "}";
    }
}
