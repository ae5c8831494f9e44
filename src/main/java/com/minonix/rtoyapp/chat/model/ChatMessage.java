/*
 * Holds one chat message: its type, direction, body, user name, server id, send status,
 * timestamps, read flag and sender record. The factory methods build outgoing TXT or VOICE
 * messages stamped with the current time and id "0", which a successful send replaces. Changing
 * the status notifies an attached MessageCallBack, and setShowTime decides which timestamp a row
 * displays.
 */
package com.minonix.rtoyapp.chat.model;

import com.minonix.rtoyapp.bean.chat.MessageBean;
import com.minonix.rtoyapp.chat.ui.widget.chatRow.MessageCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 消息
 *
 */
public class ChatMessage {

    public enum Type {
        TXT,
        IMAGE,
        VIDEO,
        LOCATION,
        VOICE,
        FILE,
        CMD,
    }

    public enum ChatType {
        Chat,
        GroupChat,
        ChatRoom,
    }

    public enum Direct {
        SEND,
        RECEIVE;
    }

    public enum Status {
        SUCCESS,
        FAIL,
        INPROGRESS,
        CREATE,
    }

    private boolean delivered;

    private Status status = Status.CREATE;

    private Type type;

    private BaseMessageBody body;

    private String userName;

    private String msgId;

    private long msgTime;

    private long showTime;

    /**
     * Uses the default time zone and locale; the pattern gives year, month and day, then 24-hour
     * hours and minutes.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    private boolean read;

    private MessageCallBack statusCallback;

    private Direct direct;

    private MessageBean.SenderEntity sender;

    /**
     * Status starts as CREATE and body stays null until setBody; the factories below set a body
     * right away.
     */
    public ChatMessage(String username, Type type, Direct direct, String msgId, long time) {
        userName = username;
        this.type = type;
        this.direct = direct;
        this.msgId = msgId;
        this.msgTime = time;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Direct direct() {
        return direct;
    }

    public void setBody(BaseMessageBody body) {
        this.body = body;
    }

    /**
     * The callback runs synchronously on whichever thread changes the status, such as the thread
     * delivering an SDK send result.
     */
    public void setStatus(Status status) {
        this.status = status;
        if (statusCallback != null) {
            statusCallback.onStatusChanged(this.status);
        }
    }

    public Status getStatus() {
        return status;
    }

    public BaseMessageBody getBody() {
        return body;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public void setMessageStatusCallback(MessageCallBack callBack) {
        this.statusCallback = callBack;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String user) {
        this.userName = user;
    }

    public long getShowTime() {
        return showTime;
    }

    /**
     * A gap over 4 hours (14,400,000 ms) shows the message's own time; otherwise it inherits
     * lastMsgTime. Example: msgTime 20,000,000 with lastMsgTime 5,000,000 gives a gap of
     * 15,000,000, so showTime becomes 20,000,000. With lastMsgTime 10,000,000 the gap is
     * 10,000,000, and showTime stays 10,000,000. A gap of exactly 4 hours also inherits.
     */
    public void setShowTime(long lastMsgTime) {
        if (msgTime - lastMsgTime > 4*60*60*1000) {
            showTime = msgTime;
        } else {
            showTime = lastMsgTime;
        }
    }

    public String getShowTimeText() {
        return timeFormat.format(new Date(showTime));
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public MessageBean.SenderEntity getSender() {
        return sender;
    }

    public void setSender(MessageBean.SenderEntity sender) {
        this.sender = sender;
    }

    public static ChatMessage createTxtSendMessage(String userId, String message) {
        ChatMessage chatMessage = new ChatMessage(userId, ChatMessage.Type.TXT, ChatMessage.Direct.SEND, "0", System.currentTimeMillis());
        chatMessage.setBody(new ChatTextMessageBody(message));
        return chatMessage;
    }

    public static ChatMessage createVoiceSendMessage(String userId, String path, int length) {
        ChatMessage chatMessage = new ChatMessage(userId, ChatMessage.Type.VOICE, ChatMessage.Direct.SEND, "0", System.currentTimeMillis());
        chatMessage.setBody(new ChatVoiceMessageBody(path, length, true));
        return chatMessage;
    }

}
