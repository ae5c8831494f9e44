/*
 * Callbacks for a chat settings view: a change to the sound hint, and the outcome of clearing
 * history with an error message.
 */
package com.minonix.rtoyapp.chat.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

public interface ChatSettingView extends BaseView{

    void onSetSoundHint();

    void onClearHistory(boolean isSuccess, String errMsg);
}
