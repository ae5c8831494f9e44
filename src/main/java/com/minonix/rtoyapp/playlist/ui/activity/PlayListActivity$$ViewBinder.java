/*
 * Looks up the list view, the empty-state layout and its tip text by id and stores each in the
 * matching PlayListActivity field; findRequiredView throws when the layout lacks one of these ids.
 * unbind nulls the same three fields.
 */
package com.minonix.rtoyapp.playlist.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class PlayListActivity$$ViewBinder<T extends PlayListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.playlist_lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.playlist_lv, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.msg_empty, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.msg_empty, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.empty_tip, "field 'errorMsg'");
    target.errorMsg = finder.castView(view, R.id.empty_tip, "field 'errorMsg'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.emptyLayout = null;
    target.errorMsg = null;
  }
}
