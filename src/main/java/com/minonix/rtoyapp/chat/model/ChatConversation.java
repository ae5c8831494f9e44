/*
 * Keeps the in-memory message list for one conversation and fills it from the SDK chat manager's
 * group chat list. History loads pass the oldest held message's id and insert results at the
 * front; new-message loads pass "0" and append. Both skip entries whose id is already held, and
 * report only the added messages to the listener. Mutators lock on the conversation, but
 * getAllMessages returns the live list itself, so callers see later changes.
 */
package com.minonix.rtoyapp.chat.model;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.chat.MessageBean;
import com.minonix.rtoyapp.bean.chat.MessageList;
import com.minonix.rtoyapp.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天会话<p/>
 */
public class ChatConversation {

    private String conversationId;

    private List<ChatMessage> messages;

    /**
     * Created through ChatManager.getConversation, which keeps one instance per user name.
     */
    protected ChatConversation(String id) {
        conversationId = id;
        messages = new ArrayList<>();
    }

    /**
     * 获取当前会话所有消息<p/>
     * @return 返回当前会话所有消息
     * @see ChatMessage
     */
    public synchronized List<ChatMessage> getAllMessages() {
        return messages;
    }

    /**
     * Null when empty; otherwise the id of the last element, the most recently appended message.
     */
    public String getLastMessageId(){
        return messages.size() > 0 ? messages.get(messages.size() - 1).getMsgId() : null;
    }


    /**
     * 添加消息
     * @param message 消息对象
     * @see ChatMessage
     */
    public synchronized void addMessage(ChatMessage message) {
        messages.add(message);
    }

    public synchronized void addMessage(int index, ChatMessage message){
        messages.add(index, message);
    }

    /**
     * Matches by message id, not by object, so a server copy of a held message counts as a
     * duplicate. A locally sent message keeps id "0" until its send succeeds and ChatManager
     * replaces it.
     */
    private synchronized boolean containsMessage(ChatMessage message) {
        if (messages == null || messages.isEmpty()) {
            return false;
        }
        for (ChatMessage msg : messages) {
            if (message.getMsgId().equals(msg.getMsgId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将消息从此会话中移除<p/>
     * @param message 消息对象
     */
    public synchronized void removeMessage(ChatMessage message) {
        // ChatMessage does not override equals, so this removes that exact instance and does
        // nothing if it is absent.
        messages.remove(message);
    }

    public synchronized void markAllMessagesAsRead() {
    }

    /**
     * 清空当前会话的消息<p/>
     */
    public synchronized void clearCache(Context context) {
        // The voice directory path does not depend on this conversation's id; the directory is
        // deleted before the list is emptied.
        FileUtil.deleteFile(new File(FileUtil.getVoicePath(context)));
        messages.clear();
    }

    public synchronized void loadHistoryMessages(Context context, final LoadMessageListener listener) {
        // Because history is inserted at index 0, the first element is the oldest held message and
        // marks where the next page starts.
        String startMsgId = "0";
        if (messages != null && !messages.isEmpty()) {
            startMsgId = messages.get(0).getMsgId();
        }

        com.minonix.sdk.chat.ChatManager cm = new com.minonix.sdk.chat.ChatManager(context);
        cm.getGroupChatList(startMsgId, false, new CommonResultListener<MessageList>() {
            @Override
            public void onResultSuccess(MessageList list) {
                handleHistoryList(list);
            }

            @Override
            public void onResultFailed(int errorCode) {
                if(listener != null){
                    listener.onLoadFailure(errorCode);
                }
            }

            private void handleHistoryList(MessageList list){
                List<ChatMessage> historyMsgList = convertMessages(list, false);
                if(listener != null){
                    listener.onLoadSuccessful(historyMsgList);
                }
            }
        });
    }

    public void loadNewMessages(Context context, final LoadMessageListener listener){
        com.minonix.sdk.chat.ChatManager cm = new com.minonix.sdk.chat.ChatManager(context);
        cm.getGroupChatList("0", true, new CommonResultListener<MessageList>() {
            @Override
            public void onResultSuccess(MessageList list) {
                handleNewList(list);
            }

            private void handleNewList(MessageList list){
                List<ChatMessage> newMsgList = convertMessages(list, true);
                if(listener != null){
                    listener.onLoadSuccessful(newMsgList);
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                if(listener != null){
                    listener.onLoadFailure(errorCode);
                }
            }
        });
    }

    /**
     * Example with ids [5,6] held and a history page [3,4,5]: 3 is inserted at index 0, then 4
     * goes to index 0 ahead of it, and 5 is skipped as held. The list becomes [4,3,5,6] and [3,4]
     * is returned. A null or empty page returns an empty list without touching the messages.
     */
    private List<ChatMessage> convertMessages(MessageList list, boolean toEnd){
        List<ChatMessage> messageList = new ArrayList<>();
        if (list == null || list.getList().isEmpty()) {
            return messageList;
        }
        for (MessageBean mb : list.getList()) {
            ChatMessage chatMessage = mb.convertToChatMessage(conversationId);
            if (chatMessage != null && !containsMessage(chatMessage)) {
                if(toEnd){
                    addMessage(chatMessage);
                }else{
                    addMessage(0, chatMessage);
                }
                messageList.add(chatMessage);
            }
        }
        return messageList;
    }

    public interface LoadMessageListener {

        void onLoadSuccessful(List<ChatMessage> messages);

        void onLoadFailure(int errorCode);

    }

}
