/*
 * Binds the SSID and password CustomEditText fields of a SetWifiInfoActivity and routes clicks on
 * tv_helper and bt_connect to its onViewClick, each through its own debouncing listener.
 */
package com.minonix.rtoyapp.bind.bluetooth.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.view.CustomEditText;

public class SetWifiInfoActivity$$ViewBinder<T extends com.minonix.rtoyapp.bind.bluetooth.ui.activity.SetWifiInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_ssid, "field 'etSSID'");
    // castView checks the found view against CustomEditText, so a layout with another type under
    // et_ssid fails here instead of at first use.
    target.etSSID = finder.<CustomEditText>castView(view, R.id.et_ssid, "field 'etSSID'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.<CustomEditText>castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.tv_helper, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView
      ) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_connect, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView
      ) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the two fields are nulled; the click listeners stay on their views.
    target.etSSID = null;
    target.etPwd = null;
  }
}
