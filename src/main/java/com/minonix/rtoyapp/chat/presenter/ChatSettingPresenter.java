/*
 * Declares the chat settings presenter: turning the prompt tone on or off, reading it, and
 * clearing a chatter's history.
 */
package com.minonix.rtoyapp.chat.presenter;

import com.minonix.rtoyapp.chat.ui.view.ChatSettingView;
import com.minonix.rtoyapp.common.base.Presenter;

public interface ChatSettingPresenter extends Presenter<ChatSettingView> {

    void setSoundHintOnOff(String chatterId, boolean isOpen);

    boolean isSoundHintOpen(String chatterId);

    void clearHistory(String chatterId);
}
