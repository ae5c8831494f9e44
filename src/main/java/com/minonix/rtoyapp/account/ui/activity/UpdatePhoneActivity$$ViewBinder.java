/*
 * Connects UpdatePhoneActivity's annotated fields to the views in its inflated layout, and
 * disconnects them again. bind looks up five views by id and casts each into its field on the
 * target. It also gives the resend button and the submit button click listeners that both call the
 * same onViewClick method. unbind sets the same five fields back to null.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class UpdatePhoneActivity$$ViewBinder<T extends UpdatePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not found in the source,
    // so every one of these five views must exist in the layout.
    view = finder.findRequiredView(source, R.id.pwd, "field 'mPwd'");
    target.mPwd = finder.castView(view, R.id.pwd, "field 'mPwd'");
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.input_vcode, "field 'mInputVcode'");
    target.mInputVcode = finder.castView(view, R.id.input_vcode, "field 'mInputVcode'");
    view = finder.findRequiredView(source, R.id.btn_resend_vcode, "field 'mBtnResendVcode' and method 'onViewClick'");
    target.mBtnResendVcode = finder.castView(view, R.id.btn_resend_vcode, "field 'mBtnResendVcode'");
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.butn_login, "field 'butnLogin' and method 'onViewClick'");
    target.butnLogin = finder.castView(view, R.id.butn_login, "field 'butnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  /**
   * Clears only the view fields; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mPwd = null;
    target.mPhone = null;
    target.mInputVcode = null;
    target.mBtnResendVcode = null;
    target.butnLogin = null;
  }
}
