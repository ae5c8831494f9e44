/*
 * Attaches onViewClick to the btn_scan view through a debouncing click listener. Unbind has
 * nothing to clear because no fields are assigned.
 */
package com.minonix.rtoyapp.bind.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class PreAddPuddingActivity$$ViewBinder<T extends PreAddPuddingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_scan, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
  }
}
