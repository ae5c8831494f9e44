/*
 * Connects MyAccountActivity's rows and cache label to its layout. Each of the six rows is looked
 * up, cast into its field and given a DebouncingOnClickListener that forwards to onViewClick;
 * onViewClick then decides which row ids do anything. tv_cache is only bound as a field, with no
 * click handling. unbind clears all seven references.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class MyAccountActivity$$ViewBinder<T extends MyAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error that names the field and method in this string if the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.ll_personal, "field 'llPersonal' and method 'onViewClick'");
    target.llPersonal = finder.castView(view, R.id.ll_personal, "field 'llPersonal'");
    // Debouncing stops a quick double tap from opening two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clear_cache, "field 'llClearCache' and method 'onViewClick'");
    target.llClearCache = finder.castView(view, R.id.ll_clear_cache, "field 'llClearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_use, "field 'llUse' and method 'onViewClick'");
    target.llUse = finder.castView(view, R.id.ll_use, "field 'llUse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_advice, "field 'llAdvice' and method 'onViewClick'");
    target.llAdvice = finder.castView(view, R.id.ll_advice, "field 'llAdvice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about_app, "field 'llAboutApp' and method 'onViewClick'");
    target.llAboutApp = finder.castView(view, R.id.ll_about_app, "field 'llAboutApp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login_out, "field 'llLoginOut' and method 'onViewClick'");
    target.llLoginOut = finder.castView(view, R.id.ll_login_out, "field 'llLoginOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The cache label is display-only, so it gets no listener.
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'");
    target.tvCache = finder.castView(view, R.id.tv_cache, "field 'tvCache'");
  }

  /**
   * Clearing these references does not remove the click listeners from the views.
   */
  @Override public void unbind(T target) {
    target.llPersonal = null;
    target.llClearCache = null;
    target.llUse = null;
    target.llAdvice = null;
    target.llAboutApp = null;
    target.llLoginOut = null;
    target.tvCache = null;
  }
}
