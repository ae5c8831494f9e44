/*
 * Lets the user toggle the sound hint and clear the chat history for the master id passed from
 * ChatActivity. Setup happens in attachPresenter: it reads the id, looks up the cached
 * conversation and sets the check box from the presenter's stored value. Clearing asks for
 * confirmation first, and the presenter reports the outcome through onClearHistory. After a
 * successful clear, back and up navigation both return RESULT_OK to the caller.
 */
package com.minonix.rtoyapp.chat.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Bind;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.chat.model.ChatConversation;
import com.minonix.rtoyapp.chat.model.ChatManager;
import com.minonix.rtoyapp.chat.presenter.ChatSettingPresenter;
import com.minonix.rtoyapp.chat.presenter.ChatSettingPresenterImpl;
import com.minonix.rtoyapp.chat.ui.view.ChatSettingView;
import com.minonix.rtoyapp.common.dialog.CustomDialog;

public class ChatSettingActivity extends PlusBaseActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ChatSettingView {

    /**
     * Started for a result so ChatActivity can reload its list when history was cleared.
     */
    public static void launch(Activity context, String masterId, int requestCode) {
        Intent intent = new Intent(context, ChatSettingActivity.class);
        intent.putExtra(ChatActivity.EXTRA_MASTER_ID, masterId);
        context.startActivityForResult(intent, requestCode);
    }

    @Bind(R.id.tvClearHistory)
    View tvClearHistory;
    @Bind(R.id.cbSoundHint)
    CheckBox cbSoundHint;
    private ChatSettingPresenter presenter;
    /**
     * Sticky: once a clear succeeds, it stays true for the life of this screen.
     */
    private boolean historyCleared;
    private String masterId;
    private ChatConversation conversation;

    @Override protected int getLayoutResID() {
        return R.layout.activity_chat_setting;
    }

    @Override protected void attachPresenter() {
        masterId = getIntent().getStringExtra(ChatActivity.EXTRA_MASTER_ID);
        conversation = ChatManager.getInstance().getConversation(masterId);
        presenter = new ChatSettingPresenterImpl(this);
        presenter.attachView(this);
        setActionBarTitle(R.string.master_info);
        // The listener is registered after the initial setChecked, so setting the box's starting
        // state does not write the setting back.
        cbSoundHint.setChecked(presenter.isSoundHintOpen(masterId));
        cbSoundHint.setOnCheckedChangeListener(this);
        tvClearHistory.setOnClickListener(this);
    }

    @Override protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        presenter.setSoundHintOnOff(masterId, isChecked);
    }

    @Override public void onClick(View v) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(R.string.ensure_clear_history_message);
        dialog.setCancel(R.string.butn_cancel, null);
        dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // The view stays disabled until onClearHistory enables it again, which blocks
                // repeated clears in the meantime. With no cached conversation, the presenter gets
                // a null message id.
                tvClearHistory.setEnabled(false);
                presenter.clearHistory(conversation != null ? conversation.getLastMessageId() : null);
            }
        });
        dialog.show();
    }

    @Override
    public void onClearHistory(boolean success, String hint) {
        tvClearHistory.setEnabled(true);
        // Example: a success followed by a failed retry leaves historyCleared true, so the local
        // cache is cleared again and RESULT_OK is still returned.
        if (!historyCleared) {
            historyCleared = success;
        }
        if (historyCleared && conversation != null) {
            conversation.clearCache(this);
        }
        Toaster.show(hint);
    }

    @Override public void onSetSoundHint() { // ignore.
    }

    @Override
    public void onBackPressed() {
        if (historyCleared) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The up button mirrors onBackPressed: RESULT_OK is set only if a clear succeeded.
            case android.R.id.home:
                if (historyCleared) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
