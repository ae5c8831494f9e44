/*
 * Binds the views of a SearchActivity layout to its fields by resource id and wires the song and
 * album tab titles to the activity's onViewClick. bind looks up each id in the given source with
 * findRequiredView, which throws with the quoted field description when the id is missing, then
 * casts the view to the field's type. The title bar and the recommend container are stored as
 * plain View fields. unbind sets the same ten fields to null so the activity no longer holds the
 * views. bind needs the layout inflated before it runs, and fields are only valid after it.
 */
package com.minonix.rtoyapp.playlist.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_list_lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.search_list_lv, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.msg_empty, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.msg_empty, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.empty_tip, "field 'errorMsg'");
    target.errorMsg = finder.castView(view, R.id.empty_tip, "field 'errorMsg'");
    view = finder.findRequiredView(source, R.id.recommend_view, "field 'mRecommendView'");
    target.mRecommendView = finder.castView(view, R.id.recommend_view, "field 'mRecommendView'");
    view = finder.findRequiredView(source, R.id.list_view_title, "field 'mSearchTitleView'");
    // Stored as a plain View, so no cast is needed.
    target.mSearchTitleView = view;
    view = finder.findRequiredView(source, R.id.song_title, "field 'mSongTitleTV' and method 'onViewClick'");
    target.mSongTitleTV = finder.castView(view, R.id.song_title, "field 'mSongTitleTV'");
    // DebouncingOnClickListener ignores clicks that follow the first one until its reset runs on
    // the main thread, so a quick double tap on a tab reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.album_title, "field 'mAlbumTitleTV' and method 'onViewClick'");
    target.mAlbumTitleTV = finder.castView(view, R.id.album_title, "field 'mAlbumTitleTV'");
    // Same handler as the song tab; onViewClick tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.recommend_container, "field 'mRecommendContainer'");
    target.mRecommendContainer = view;
    view = finder.findRequiredView(source, R.id.search_edittext, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.search_edittext, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.icon_delete, "field 'mDeleteIcon'");
    target.mDeleteIcon = finder.castView(view, R.id.icon_delete, "field 'mDeleteIcon'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.emptyLayout = null;
    target.errorMsg = null;
    target.mRecommendView = null;
    target.mSearchTitleView = null;
    target.mSongTitleTV = null;
    target.mAlbumTitleTV = null;
    target.mRecommendContainer = null;
    target.mEditText = null;
    target.mDeleteIcon = null;
  }
}
