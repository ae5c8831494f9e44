/*
 * Looks up the required RecyclerView with id recycle_view in the source and assigns it to the
 * fragment's recycleView field. unbind sets that field back to null, so the fragment holds no view
 * reference after teardown.
 */
package com.minonix.rtoyapp.resource.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class SelectResourceFragment$$ViewBinder<T extends SelectResourceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycle_view, "field 'recycleView'");
  }

  @Override
  public void unbind(T target) {
    target.recycleView = null;
  }
}
