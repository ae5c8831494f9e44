/*
 * Connects SettingUserActivity's layout to its fields and click handler. bind looks up each
 * required view by id in source and stores the row and display views in the target's fields. Every
 * clickable view gets a debouncing listener that forwards to the single onViewClick method, which
 * then branches on the view id. unbind clears only the stored fields: the listeners stay on the
 * views, and the four click-only rows have no field to clear. The layout must already contain
 * every id, because a missing one makes the finder fail with the quoted description.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class SettingUserActivity$$ViewBinder<T extends com.minonix.rtoyapp.account.ui.activity.SettingUserActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_avatar, "field 'layoutAvatar' and method 'onViewClick'");
    target.layoutAvatar = (View) view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a fast double tap opens one dialog or screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_user_name, "field 'layoutName' and method 'onViewClick'");
    target.layoutName = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_update_phone, "field 'layoutUpdatePhone' and method 'onViewClick'");
    target.layoutUpdatePhone = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_update_pwd, "field 'layoutUpdatePwd' and method 'onViewClick'");
    target.layoutUpdatePwd = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These four views have no click handler and are only cast to the declared field type. A
    // layout widget of the wrong type fails here, and the message names the field.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mImAvatar'");
    target.mImAvatar = finder.castView(view, R.id.avatar, "field 'mImAvatar'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.user_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'");
    target.tvCache = finder.castView(view, R.id.tv_cache, "field 'tvCache'");
    // Click-only rows: the target does not keep a reference to the view, only its listener, which
    // is why unbind never mentions these ids.
    view = finder.findRequiredView(source, R.id.ll_clear_cache, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_advice, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login_out, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Nulls the view references so the target no longer holds them; the listeners set in bind are
   * not removed.
   */
  @Override public void unbind(T target) {
    target.layoutAvatar = null;
    target.layoutName = null;
    target.layoutUpdatePhone = null;
    target.layoutUpdatePwd = null;
    target.mImAvatar = null;
    target.mName = null;
    target.mPhone = null;
    target.tvCache = null;
  }
}
