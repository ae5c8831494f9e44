/*
 * Wires the code-entry screen's layout to its activity. bind looks up each required view by id in
 * source, casts it into the matching target field, and gives the resend and reset buttons
 * debouncing click listeners that both forward to target.onViewClick. unbind nulls the same five
 * fields so the activity stops holding its views.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.view.CustomEditText;

public class ForgetPwdCodeActivity$$ViewBinder<T extends ForgetPwdCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, so the error raised when this id is absent from the
    // layout reports which binding failed.
    view = finder.findRequiredView(source, R.id.input_vcode, "field 'mInputVcode'");
    target.mInputVcode = finder.castView(view, R.id.input_vcode, "field 'mInputVcode'");
    view = finder.findRequiredView(source, R.id.btn_resend_vcode, "field 'mBtnResendVcode' and method 'onViewClick'");
    target.mBtnResendVcode = finder.castView(view, R.id.btn_resend_vcode, "field 'mBtnResendVcode'");
    // Both buttons share one handler, onViewClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pwd, "field 'mPwd'");
    target.mPwd = finder.castView(view, R.id.pwd, "field 'mPwd'");
    view = finder.findRequiredView(source, R.id.btn_reset_pwd, "field 'mBtnResetPwd' and method 'onViewClick'");
    target.mBtnResetPwd = finder.castView(view, R.id.btn_reset_pwd, "field 'mBtnResetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.root_contenter, "field 'rootContenter'");
    target.rootContenter = finder.castView(view, R.id.root_contenter, "field 'rootContenter'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay attached to the
    // views.
    target.mInputVcode = null;
    target.mBtnResendVcode = null;
    target.mPwd = null;
    target.mBtnResetPwd = null;
    target.rootContenter = null;
  }
}
