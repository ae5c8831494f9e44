/*
 * Connects LoginActivity's fields and click handler to its layout. bind looks up each id with
 * findRequiredView and casts it into the matching field. The four clickable views get
 * DebouncingOnClickListener wrappers that forward to onViewClick, and unbind clears every field
 * again.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the error that is raised if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.pwd, "field 'mPwd'");
    target.mPwd = finder.castView(view, R.id.pwd, "field 'mPwd'");
    view = finder.findRequiredView(source, R.id.to_regist, "field 'toRegist' and method 'onViewClick'");
    target.toRegist = finder.castView(view, R.id.to_regist, "field 'toRegist'");
    // The debouncing wrapper drops clicks that come too close together, so fast double taps do not
    // call attemptLogin twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.butn_forget_pwd, "field 'butnForgetPwd' and method 'onViewClick'");
    target.butnForgetPwd = finder.castView(view, R.id.butn_forget_pwd, "field 'butnForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.butn_login, "field 'butnLogin' and method 'onViewClick'");
    target.butnLogin = finder.castView(view, R.id.butn_login, "field 'butnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.root_container, "field 'rootContainer' and method 'onViewClick'");
    target.rootContainer = finder.castView(view, R.id.root_container, "field 'rootContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * The listeners stay on the views; only the activity's field references are cleared.
   */
  @Override public void unbind(T target) {
    target.mPhone = null;
    target.mPwd = null;
    target.toRegist = null;
    target.butnForgetPwd = null;
    target.butnLogin = null;
    target.rootContainer = null;
  }
}
