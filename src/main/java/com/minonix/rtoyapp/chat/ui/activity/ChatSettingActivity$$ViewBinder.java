/*
 * Binds the settings screen's clear-history view and sound-hint check box by layout id, and clears
 * both fields in unbind.
 */
package com.minonix.rtoyapp.chat.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class ChatSettingActivity$$ViewBinder<T extends com.minonix.rtoyapp.chat.ui.activity.ChatSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvClearHistory, "field 'tvClearHistory'");
    // tvClearHistory is declared as a plain View, so it is assigned without castView.
    target.tvClearHistory = view;
    view = finder.findRequiredView(source, R.id.cbSoundHint, "field 'cbSoundHint'");
    target.cbSoundHint = finder.castView(view, R.id.cbSoundHint, "field 'cbSoundHint'");
  }

  @Override public void unbind(T target) {
    target.tvClearHistory = null;
    target.cbSoundHint = null;
  }
}
