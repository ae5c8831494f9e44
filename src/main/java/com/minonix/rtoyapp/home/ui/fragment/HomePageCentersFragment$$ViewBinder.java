/*
 * Connects HomePageCentersFragment to its layout: bind finds the required R.id.recycle_view view
 * in source, casts it and stores it in recycleView, and unbind sets that field back to null.
 */
package com.minonix.rtoyapp.home.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class HomePageCentersFragment$$ViewBinder<T extends HomePageCentersFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycle_view, "field 'recycleView'");
  }

  @Override public void unbind(T target) {
    target.recycleView = null;
  }
}
