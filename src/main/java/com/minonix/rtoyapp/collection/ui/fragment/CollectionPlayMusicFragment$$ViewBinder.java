/*
 * Copies the four views named by the fragment's @Bind fields out of an inflated layout into that
 * fragment, and clears them again. bind finds each id through the finder, which fails with the
 * quoted field description if the view is absent, then casts it to the field's type. unbind nulls
 * the same four fields, so the fragment keeps no views once its layout is gone.
 */
package com.minonix.rtoyapp.collection.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.common.swipelist.SwipeMenuListView;
import com.minonix.rtoyapp.common.view.RefreshLayout;

public class CollectionPlayMusicFragment$$ViewBinder<T extends com.minonix.rtoyapp.collection.ui.fragment.CollectionPlayMusicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each found view is cast before the next lookup
    // overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = (LinearLayout) finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.error_msg, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) finder.castView(view, R.id.error_msg, "field 'mTvEmpty'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipeView'");
    target.mSwipeView = (RefreshLayout) finder.castView(view, R.id.swipe, "field 'mSwipeView'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = (SwipeMenuListView) finder.castView(view, R.id.list, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.emptyLayout = null;
    target.mTvEmpty = null;
    target.mSwipeView = null;
    target.mListView = null;
  }
}
