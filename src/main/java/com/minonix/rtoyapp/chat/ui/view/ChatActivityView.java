/*
 * Callbacks a chat screen view receives: a notice of a newly received message, and the loaded
 * message list once loading succeeds.
 */
package com.minonix.rtoyapp.chat.ui.view;

import com.minonix.rtoyapp.chat.model.ChatMessage;
import com.minonix.rtoyapp.common.base.BaseView;

import java.util.List;

public interface ChatActivityView extends BaseView{
    void onReceiveNewMessage();
    void loadSuccessful(List<ChatMessage> msgList);
}
