/*
 * Connects UpdatePasswordActivity's layout. bind finds the two password inputs and the finish
 * button by id, casts each to its field type, and routes the button's debounced clicks to the
 * no-argument onClick. unbind only nulls those three fields.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class UpdatePasswordActivity$$ViewBinder<T extends com.minonix.rtoyapp.account.ui.activity.UpdatePasswordActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.old_pwd, "field 'oldPwd'");
    target.oldPwd = finder.castView(view, R.id.old_pwd, "field 'oldPwd'");
    view = finder.findRequiredView(source, R.id.new_password, "field 'newPassword'");
    target.newPassword = finder.castView(view, R.id.new_password, "field 'newPassword'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    // The listener goes on the same view that was just stored in btnFinish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.oldPwd = null;
    target.newPassword = null;
    target.btnFinish = null;
  }
}
