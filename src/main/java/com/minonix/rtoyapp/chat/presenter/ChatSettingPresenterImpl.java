/*
 * Chat settings presenter: the sound-hint setting is stored in the PromptToneSwitch singleton, and
 * clearing history goes to the SDK ChatManager. Results reach the view only while one is attached.
 */
package com.minonix.rtoyapp.chat.presenter;

import android.content.Context;

import com.minonix.appcommon.BaseApplication;
import com.minonix.basic.bean.ResultSupport;
import com.minonix.basic.net.ResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.chat.ui.view.ChatSettingView;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.utils.PromptToneSwitch;
import com.minonix.sdk.chat.ChatManager;

public class ChatSettingPresenterImpl extends BasePresenter<ChatSettingView> implements ChatSettingPresenter {

    private ChatManager chatManager;

    public ChatSettingPresenterImpl(Context context) {
        this.chatManager = new ChatManager(context);
    }

    @Override
    public void setSoundHintOnOff(String chatterId, boolean open) {
        // chatterId is not used, so the setting applies to every chat, and isSoundHintOpen returns
        // the same value for any id.
        PromptToneSwitch.getInstance().save(open);

        if (getActivityView() != null) {
            getActivityView().onSetSoundHint();
        }
    }

    @Override
    public boolean isSoundHintOpen(String chatterId) {
        return PromptToneSwitch.getInstance().get();
    }

    @Override
    public void clearHistory(String chatterId) {
        // A null id is answered with a failure message without calling the SDK.
        if (chatterId == null) {
            if (getActivityView() != null) {
                getActivityView().onClearHistory(
                        false,
                        BaseApplication.mApp.getString(R.string.no_message_need_clear));
            }
            return;
        }

        // On success the view gets a local string; on error it gets the SDK's own message text.
        chatManager.clearGroupChatMessage(chatterId, new ResultListener() {
            @Override
            public void onSuccess(ResultSupport resultSupport) {
                if (getActivityView() != null) {
                    getActivityView().onClearHistory(
                            true,
                            BaseApplication.mApp.getString(R.string.clear_history_message_success));
                }
            }

            @Override
            public void onError(int i, String s) {
                if (getActivityView() != null) {
                    getActivityView().onClearHistory(false, s);
                }
            }
        });

    }
}
