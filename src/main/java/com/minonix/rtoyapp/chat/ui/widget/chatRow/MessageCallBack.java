/*
 * Single-method listener for a ChatMessage status; BaseChatRow registers one and refreshes through
 * onUpdateView.
 */
package com.minonix.rtoyapp.chat.ui.widget.chatRow;

import com.minonix.rtoyapp.chat.model.ChatMessage;

public interface MessageCallBack {
    public void onStatusChanged(final ChatMessage.Status status);
}
