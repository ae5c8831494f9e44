/*
 * Fills the two BannerViewHolder fields from views looked up by id in the source, and clears them
 * again on unbind. Both lookups are required, so a layout missing either id makes bind fail. Only
 * the pager is cast to its widget type.
 */
package com.minonix.rtoyapp.home.adapter.CentersViewHolder;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.common.pageview.LoopViewPagerLayout;

public class BannerViewHolder$$ViewBinder<T extends BannerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.search_container, "field 'searchView'");
    target.searchView = view;
    view = (View) finder.findRequiredView(source, R.id.loop_view_pager, "field 'loopViewPagerLayout'");
    target.loopViewPagerLayout = (LoopViewPagerLayout) finder.castView(view, R.id.loop_view_pager, "field 'loopViewPagerLayout'");
  }

  @Override public void unbind(T target) {
    target.searchView = null;
    target.loopViewPagerLayout = null;
  }
}
