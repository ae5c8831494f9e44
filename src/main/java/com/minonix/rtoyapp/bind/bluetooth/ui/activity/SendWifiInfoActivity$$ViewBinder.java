/*
 * Wires the tv_tips view in a SendWifiInfoActivity layout to its onViewClick handler through a
 * debouncing click listener. No fields are bound, so unbind has nothing to clear.
 */
package com.minonix.rtoyapp.bind.bluetooth.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class SendWifiInfoActivity$$ViewBinder<T extends com.minonix.rtoyapp.bind.bluetooth.ui.activity.SendWifiInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if tv_tips is not in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_tips, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView
      ) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
