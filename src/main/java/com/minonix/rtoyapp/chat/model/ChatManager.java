/*
 * Process-wide chat entry point: a lazily created singleton that keeps one ChatConversation per
 * user name, sends text and voice messages through the SDK chat manager, and forwards IM
 * new-message pushes to registered listeners. A send appends the message and marks it INPROGRESS
 * on the caller's thread, then submits the SDK call to a single-thread executor, so sends start
 * one at a time in submission order. On success the message becomes SUCCESS and takes the server's
 * id; on failure it is removed from its conversation and marked FAIL. Listeners get only a signal
 * on push, with no message data.
 */
package com.minonix.rtoyapp.chat.model;

import android.content.Context;
import android.util.Log;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.RToyApplication;
import com.minonix.rtoyapp.bean.chat.MessageBean;
import com.minonix.rtoyapp.push.EPushMessageType;
import com.minonix.rtoyapp.push.PushMessageManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChatManager implements PushMessageManager.PushMessageListener {

    private static ChatManager instance = null;

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private Set<ChatMessageListener> chatMessageListeners = new HashSet<>();

    /**
     * Keyed by user name; entries are created on first lookup and dropped by clearCache.
     */
    private HashMap<String, ChatConversation> conversations = new HashMap<>();

    private ChatManager() {
        PushMessageManager.getInstance().addPushMessageListener(this, EPushMessageType.IM_New_Message);
    }

    private com.minonix.sdk.chat.ChatManager sdkChatManager;

    /**
     * Synchronized on the class so concurrent first calls create one instance, and therefore one
     * push registration.
     */
    public synchronized static ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    {
        // Instance initializers run before the constructor body, so the SDK manager, built with
        // the application context, exists before the push listener is registered.
        sdkChatManager = new com.minonix.sdk.chat.ChatManager(RToyApplication.mApp);
    }

    /**
     * Never returns null: an unknown name creates and stores an empty conversation.
     */
    public synchronized ChatConversation getConversation(String userName) {
        Log.d("ChatActivity", "getConversation:" + userName);
        ChatConversation ci;
        if (conversations.containsKey(userName)) {
            ci = conversations.get(userName);
        } else {
            ci = new ChatConversation(userName);
            conversations.put(userName, ci);
        }

        return ci;
    }

    /**
     * The context argument is not used; sending goes through the SDK manager built with the
     * application context. The message must carry a ChatTextMessageBody, since the worker casts
     * its body.
     */
    public void sendTextMessage(Context context, final ChatMessage message, final SendMessageListener listener) {
        ChatConversation conversation = getConversation(message.getUserName());
        conversation.addMessage(message);

        // setStatus fires the message's status callback right here on the caller's thread; SUCCESS
        // or FAIL later fires it from the SDK callback.
        message.setStatus(ChatMessage.Status.INPROGRESS);
        final ChatConversation fConversation = conversation;
        executor.submit(new Runnable() {
            @Override
            public void run() {
                ChatTextMessageBody body = (ChatTextMessageBody) message.getBody();
                sdkChatManager.sendGroupChatText(body.getMessage(), new CommonResultListener<MessageBean>() {
                    @Override
                    public void onResultSuccess(MessageBean mb) {
                        handleSendSuccess(mb);
                    }

                    @Override
                    public void onResultFailed(int errorCode) {
                        Log.d("ChatActivity", "sendTextMessage failed:" + errorCode);
                        // The message leaves the conversation but keeps the FAIL status, so a
                        // caller still holding it can show the failure.
                        fConversation.removeMessage(message);
                        message.setStatus(ChatMessage.Status.FAIL);
                        if (listener != null) {
                            listener.onSendFailure(errorCode);
                        }
                    }

                    private void handleSendSuccess(MessageBean mb) {
                        Log.d("ChatActivity", "sendTextMessage success:" + mb);
                        message.setStatus(ChatMessage.Status.SUCCESS);
                        // Replacing the local "0" id with the server's lets later loads recognize
                        // this message as already held.
                        message.setMsgId(mb.getMessageId());

                        if (listener != null) {
                            listener.onSendSuccessful();
                        }
                    }
                });
            }
        });
    }

    public void sendVoiceMessage(Context context, final ChatMessage message, final SendMessageListener listener) {
        ChatConversation conversation = getConversation(message.getUserName());
        conversation.addMessage(message);

        message.setStatus(ChatMessage.Status.INPROGRESS);
        final ChatConversation fConversation = conversation;
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Requires a ChatVoiceMessageBody; its path and length go to the SDK together.
                ChatVoiceMessageBody body = (ChatVoiceMessageBody)message.getBody();
                sdkChatManager.sendGroupChatVoice(body.getPath(), body.getLength(),
                        new CommonResultListener<MessageBean>() {
                    @Override
                    public void onResultSuccess(MessageBean mb) {
                        handleSendSuccess(mb);
                    }

                    @Override
                    public void onResultFailed(int errorCode) {
                        Log.d("ChatActivity", "sendVoiceMessage failed:" + errorCode);
                        fConversation.removeMessage(message);
                        message.setStatus(ChatMessage.Status.FAIL);
                        if (listener != null) {
                            listener.onSendFailure(errorCode);
                        }
                    }

                    private void handleSendSuccess(MessageBean mb) {
                        Log.d("ChatActivity", "sendVoiceMessage success:" + mb);
                        message.setStatus(ChatMessage.Status.SUCCESS);
                        message.setMsgId(mb.getMessageId());

                        if (listener != null) {
                            listener.onSendSuccessful();
                        }
                    }
                });
            }
        });

    }

    /**
     * 清空会话缓存<p/>
     */
    public void clearCache(Context context, String userName) {
        // getConversation creates an empty entry for an unknown name, so the voice directory is
        // still deleted before the entry is removed.
        ChatConversation conversation = getConversation(userName);
        conversation.clearCache(context);
        conversations.remove(userName);
    }

    public void addChatMessageListener(ChatMessageListener listener) {
        chatMessageListeners.add(listener);
    }

    public void removeChatMessageListener(ChatMessageListener listener) {
        chatMessageListeners.remove(listener);
    }

    /**
     * The push type is ignored, since only IM_New_Message was registered; each non-null listener
     * is called once per push.
     */
    @Override
    public void onReceiveNewMessage(EPushMessageType type) {
        if (!chatMessageListeners.isEmpty()) {
            for (ChatMessageListener listener : chatMessageListeners) {
                if (listener != null) {
                    listener.onReceiveNewMessage();
                }
            }
        }
    }


    public interface ChatMessageListener {

        void onReceiveNewMessage();

    }

    public interface SendMessageListener {

        void onSendSuccessful();

        void onSendFailure(int code);
    }

}
