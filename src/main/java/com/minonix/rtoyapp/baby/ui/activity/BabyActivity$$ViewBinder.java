/*
 * Binds BabyActivity's annotated fields to views in its layout and wires up click handling. bind
 * looks up each required id in the source, casts the view to the field's type and assigns it. The
 * baby info, love and play history views also get a debouncing click listener that forwards to
 * onViewClick. unbind sets all six fields to null, so the activity must not use them after it
 * runs.
 */
package com.minonix.rtoyapp.baby.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.baby.ui.widget.DeviceControlView;
import com.minonix.rtoyapp.baby.ui.widget.InfoSummaryView;

public class BabyActivity$$ViewBinder<T extends BabyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the method, for the error raised when the layout
    // lacks this id.
    view = finder.findRequiredView(source, R.id.baby_info_view, "field 'mBabyInfoView' and method 'onViewClick'");
    target.mBabyInfoView = finder.castView(view, R.id.baby_info_view, "field 'mBabyInfoView'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
    // double tap does not reach onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // No click listener is set here; the device control view is only bound to its field.
    view = finder.findRequiredView(source, R.id.device_control_view, "field 'mDeviceControlView'");
    target.mDeviceControlView = finder.castView(view, R.id.device_control_view, "field 'mDeviceControlView'");
    view = finder.findRequiredView(source, R.id.baby_love_view, "field 'mBabyLoveView' and method 'onViewClick'");
    target.mBabyLoveView = finder.castView(view, R.id.baby_love_view, "field 'mBabyLoveView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.baby_play_history_view, "field 'mPlayHistoryView' and method 'onViewClick'");
    target.mPlayHistoryView = finder.castView(view, R.id.baby_play_history_view, "field 'mPlayHistoryView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipRefreshLayout'");
    target.mSwipRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipRefreshLayout'");
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mBabyInfoView = null;
    target.mDeviceControlView = null;
    target.mBabyLoveView = null;
    target.mPlayHistoryView = null;
    target.mRecyclerView = null;
    target.mSwipRefreshLayout = null;
  }
}
