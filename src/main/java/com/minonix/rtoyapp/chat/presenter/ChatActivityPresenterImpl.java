/*
 * Chat screen presenter that connects the app's ChatManager singleton and an SDK ChatManager to
 * the attached view. The constructor registers this object as a message listener, so release must
 * be called to unregister it. setMasterId must come before loading, sending or receiving, since
 * each looks up the conversation or builds messages by that id. Results arrive through listener
 * callbacks and reach the view only while one is attached; send outcomes come back through
 * onSendSuccessful and onSendFailure.
 */
package com.minonix.rtoyapp.chat.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.minonix.basic.bean.ResultSupport;
import com.minonix.basic.net.ResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.chat.model.ChatConversation;
import com.minonix.rtoyapp.chat.model.ChatManager;
import com.minonix.rtoyapp.chat.model.ChatMessage;
import com.minonix.rtoyapp.chat.ui.view.ChatActivityView;
import com.minonix.rtoyapp.chat.ui.widget.chatRow.ChatRowVoicePlayClickListener;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.network.ErrorCodeData;

import java.util.List;

public class ChatActivityPresenterImpl extends BasePresenter<ChatActivityView> implements
        ChatManager.ChatMessageListener, ChatManager.SendMessageListener, ChatActivityPresenter {

    private String masterId;
    private Context context;
    /**
     * The fully qualified SDK manager is used only for read state; all other calls go to the
     * imported singleton.
     */
    private com.minonix.sdk.chat.ChatManager chatManager;

    public ChatActivityPresenterImpl(Context context) {
        this.context = context;
        // Paired with release; without it the singleton keeps calling this presenter.
        ChatManager.getInstance().addChatMessageListener(this);
        chatManager = new com.minonix.sdk.chat.ChatManager(context);
    }

    @Override
    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    @Override
    public void loadMoreMessages(Context ctx) {
        ChatManager.getInstance().getConversation(this.masterId).loadHistoryMessages(ctx,
                new ChatConversation.LoadMessageListener() {
                    @Override
                    public void onLoadSuccessful(List<ChatMessage> messages) {
                        if (getActivityView() != null) {
                            getActivityView().loadSuccessful(messages);
                        }
                    }

                    @Override
                    public void onLoadFailure(int errorCode) {
                        if (getActivityView() != null) {
                            // Every failure shows the same text; errorCode is not used.
                            getActivityView().showError(context.getString(R.string.get_chat_history_data_fail));
                        }
                    }
                });
    }

    @Override
    public void sendTextMessage(Context ctx, String content) {
        ChatMessage msg = ChatMessage.createTxtSendMessage(masterId, content);
        // This presenter is passed as the send listener, so the outcome arrives in
        // onSendSuccessful or onSendFailure.
        ChatManager.getInstance().sendTextMessage(ctx, msg, this);
    }

    @Override
    public void sendVoiceMessage(Context ctx, String voiceFile, int voiceLength) {
        ChatMessage msg = ChatMessage.createVoiceSendMessage(masterId, voiceFile, voiceLength);
        ChatManager.getInstance().sendVoiceMessage(ctx, msg, this);
    }

    @Override
    public void clearCache(String conversationChatterId) {
        // Playback of any voice message is stopped before its cached data is cleared.
        ChatRowVoicePlayClickListener.stopCurrentMsg();
        ChatManager.getInstance().clearCache(context, conversationChatterId);
    }

    @Override
    public void release() {
        ChatManager.getInstance().removeChatMessageListener(this);
    }

    @Override
    public void setMessageReadStatus(String messageId) {

        // The outcome is only logged; the view is not told.
        chatManager.setMessageState(messageId, new ResultListener() {

            @Override
            public void onSuccess(ResultSupport resultSupport) {
                Log.d("setMessageReadStatus", "setMessageState onSuccess");
            }

            @Override
            public void onError(int i, String s) {
                Log.d("setMessageReadStatus", "setMessageState onError " + i + " " + s);
            }

        });
    }

    @Override
    public void onReceiveNewMessage() {
        // Fetches new messages for the current master id; the view is only told that something
        // arrived, without the list, and a failure is ignored.
        ChatManager.getInstance().getConversation(this.masterId).loadNewMessages(context, new ChatConversation.LoadMessageListener() {
            @Override
            public void onLoadSuccessful(List<ChatMessage> messages) {
                if (getActivityView() != null) {
                    getActivityView().onReceiveNewMessage();
                }
            }

            @Override
            public void onLoadFailure(int errorCode) {
            }
        });
    }

    @Override
    public void onSendSuccessful() {
    }

    @Override
    public void onSendFailure(int errorCode) {
        if (getActivityView() != null) {
            String errorMsg = ErrorCodeData.getErrorMsg(errorCode);
            // The mapped error text is preferred; when it is null or empty the generic
            // send-failure string is shown.
            getActivityView().showError(TextUtils.isEmpty(errorMsg) ? context.getString(R.string.send_message_failure) : errorMsg);
        }
    }
}
