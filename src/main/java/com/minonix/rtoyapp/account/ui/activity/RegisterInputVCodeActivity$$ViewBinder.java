/*
 * Binds the views of RegisterInputVCodeActivity through Butter Knife: bind looks up each view by
 * id in the source, casts it into the matching target field, and sends clicks on the resend,
 * finish and user_secure views to the target's onViewClick. findRequiredView fails when a view is
 * missing from the layout, with the field name in the message, and unbind sets every bound field
 * back to null.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class RegisterInputVCodeActivity$$ViewBinder<T extends com.minonix.rtoyapp.account.ui.activity.RegisterInputVCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.pwd, "field 'mPwd'");
    target.mPwd = finder.castView(view, R.id.pwd, "field 'mPwd'");
    view = finder.findRequiredView(source, R.id.input_vcode, "field 'mInputVcode'");
    target.mInputVcode = finder.castView(view, R.id.input_vcode, "field 'mInputVcode'");
    view = finder.findRequiredView(source, R.id.btn_resend_vcode, "field 'mBtnResend' and method 'onViewClick'");
    target.mBtnResend = finder.castView(view, R.id.btn_resend_vcode, "field 'mBtnResend'");
    // DebouncingOnClickListener ignores rapid repeat clicks across the bound views, so a double
    // tap does not submit or resend twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'mBtnRegister' and method 'onViewClick'");
    target.mBtnRegister = finder.castView(view, R.id.btn_finish, "field 'mBtnRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.user_secure, "field 'userSecure' and method 'onViewClick'");
    target.userSecure = finder.castView(view, R.id.user_secure, "field 'userSecure'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.root_contenter, "field 'rootContenter'");
    target.rootContenter = finder.castView(view, R.id.root_contenter, "field 'rootContenter'");
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views, which still refer to the
   * target.
   */
  @Override public void unbind(T target) {
    target.mPhone = null;
    target.mPwd = null;
    target.mInputVcode = null;
    target.mBtnResend = null;
    target.mBtnRegister = null;
    target.userSecure = null;
    target.rootContenter = null;
  }
}
