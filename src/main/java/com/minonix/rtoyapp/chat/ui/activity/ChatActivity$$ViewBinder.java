/*
 * Binds the chat screen's voice recorder, input menu and message list fields from a view source:
 * bind finds each required view by its layout id and casts it into the matching field of the
 * target, and unbind sets the same three fields back to null.
 */
package com.minonix.rtoyapp.chat.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.chat.ui.widget.ChatInputMenu;
import com.minonix.rtoyapp.chat.ui.widget.ChatMessageListView;
import com.minonix.rtoyapp.chat.ui.widget.VoiceRecorderView;

public class ChatActivity$$ViewBinder<T extends com.minonix.rtoyapp.chat.ui.activity.ChatActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field, so a missing or wrongly typed view can be
   * reported by that name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.voice_recorder, "field 'voiceRecorderView'");
    target.voiceRecorderView = finder.castView(view, R.id.voice_recorder, "field 'voiceRecorderView'");
    view = finder.findRequiredView(source, R.id.chat_input_menu, "field 'chatInputMenu'");
    target.chatInputMenu = finder.castView(view, R.id.chat_input_menu, "field 'chatInputMenu'");
    view = finder.findRequiredView(source, R.id.message_list, "field 'messageList'");
    target.messageList = finder.castView(view, R.id.message_list, "field 'messageList'");
  }

  @Override public void unbind(T target) {
    target.voiceRecorderView = null;
    target.chatInputMenu = null;
    target.messageList = null;
  }
}
