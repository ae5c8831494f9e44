/*
 * Binds the phone-entry screen: bind finds the required phone field and send button by id and
 * stores them in target. Send-button clicks go through a debouncing listener to
 * target.onViewClick, and unbind clears both fields.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.view.CustomEditText;

public class ForgetPwdPhoneActivity$$ViewBinder<T extends ForgetPwdPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.btn_send_code, "field 'mBtnSendCode' and method 'onViewClick'");
    target.mBtnSendCode = finder.castView(view, R.id.btn_send_code, "field 'mBtnSendCode'");
    // The send button is the only clickable binding here, so onViewClick receives just this id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mPhone = null;
    target.mBtnSendCode = null;
  }
}
