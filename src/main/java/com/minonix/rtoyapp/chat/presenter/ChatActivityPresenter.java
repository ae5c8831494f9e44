/*
 * Declares the chat screen presenter: picking the conversation by master id, loading history,
 * sending text and voice, clearing cache, marking read and releasing listeners.
 */
package com.minonix.rtoyapp.chat.presenter;

import android.content.Context;

import com.minonix.rtoyapp.chat.ui.view.ChatActivityView;
import com.minonix.rtoyapp.common.base.Presenter;

public interface ChatActivityPresenter extends Presenter<ChatActivityView> {

    void setMasterId(String masterId);

    void loadMoreMessages(Context ctx);

    void sendTextMessage(Context ctx, String content);

    void sendVoiceMessage(Context ctx, String voiceFile, int voiceLength);

    void clearCache(String conversationChatterId);

    void release();

    void setMessageReadStatus(String messageId);
}
