/*
 * Assigns the six views that SearchDeviceActivity uses from its layout, casting each to the type
 * of its field. The helper text and the action button also receive debouncing click listeners that
 * call onViewClick. unbind nulls every assigned field so the activity holds no view references
 * after unbinding.
 */
package com.minonix.rtoyapp.bind.bluetooth.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class SearchDeviceActivity$$ViewBinder<T extends SearchDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_state, "field 'ivState'");
    target.ivState = (ImageView) finder.castView(view, R.id.iv_state, "field 'ivState'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearching'");
    target.ivSearching = (ImageView) finder.castView(view, R.id.iv_search, "field 'ivSearching'");
    view = finder.findRequiredView(source, R.id.tv_state_search, "field 'tvStateSearch'");
    target.tvStateSearch = (TextView) finder.castView(view, R.id.tv_state_search, "field 'tvStateSearch'");
    // One lookup serves both the field and the click listener; the description names both for the
    // error message.
    view = finder.findRequiredView(source, R.id.tv_helper_search, "field 'tvHelperSearch' and method 'onViewClick'");
    target.tvHelperSearch = (TextView) finder.castView(view, R.id.tv_helper_search, "field 'tvHelperSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_action, "field 'btAction' and method 'onViewClick'");
    target.btAction = (TextView) finder.castView(view, R.id.bt_action, "field 'btAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  /**
   * Mirrors bind field for field; a view added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.ivState = null;
    target.ivSearching = null;
    target.tvStateSearch = null;
    target.tvHelperSearch = null;
    target.btAction = null;
    target.recyclerView = null;
  }
}
