/*
 * Looks up the header's cover image, title, category, count and star views by id and stores each
 * in the matching PlayListHeadView field; findRequiredView throws when the inflated layout lacks
 * one. The star view also gets a DebouncingOnClickListener that forwards to onViewClick and
 * ignores rapid repeat clicks, so a double tap reaches the owner once. unbind only nulls the
 * fields; the click listener stays on the view.
 */
package com.minonix.rtoyapp.playlist.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class PlayListHeadView$$ViewBinder<T extends PlayListHeadView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.album_icon, "field 'mAlbumIV'");
    target.mAlbumIV = finder.castView(view, R.id.album_icon, "field 'mAlbumIV'");
    view = finder.findRequiredView(source, R.id.album_name, "field 'mAlbumNameTV'");
    target.mAlbumNameTV = finder.castView(view, R.id.album_name, "field 'mAlbumNameTV'");
    view = finder.findRequiredView(source, R.id.category_name, "field 'mCategoryName'");
    target.mCategoryName = finder.castView(view, R.id.category_name, "field 'mCategoryName'");
    view = finder.findRequiredView(source, R.id.count, "field 'mCountTV'");
    target.mCountTV = finder.castView(view, R.id.count, "field 'mCountTV'");
    // The star view serves both as a field and as the click target, so it is looked up once for
    // both.
    view = finder.findRequiredView(source, R.id.star_button, "field 'mStarTV' and method 'onViewClick'");
    target.mStarTV = finder.castView(view, R.id.star_button, "field 'mStarTV'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mAlbumIV = null;
    target.mAlbumNameTV = null;
    target.mCategoryName = null;
    target.mCountTV = null;
    target.mStarTV = null;
  }
}
