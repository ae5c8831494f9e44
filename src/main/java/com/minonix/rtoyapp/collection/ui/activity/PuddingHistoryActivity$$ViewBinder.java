/*
 * Looks up each of the four view fields that PuddingHistoryActivity marks with @Bind by its
 * resource id through the ButterKnife finder, casts it to the field's type and assigns it; unbind
 * clears them again. findRequiredView fails when the id is missing from the view tree, and the
 * field name it is given appears in the error message.
 */
package com.minonix.rtoyapp.collection.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class PuddingHistoryActivity$$ViewBinder<T extends com.minonix.rtoyapp.collection.ui.activity.PuddingHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipeView'");
    target.mSwipeView = finder.castView(view, R.id.swipe, "field 'mSwipeView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.error_msg, "field 'errorMsg'");
    target.errorMsg = finder.castView(view, R.id.error_msg, "field 'errorMsg'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
  }

  /**
   * Nulls the same four fields, so the activity no longer holds references to its views after
   * teardown.
   */
  @Override public void unbind(T target) {
    target.mSwipeView = null;
    target.emptyLayout = null;
    target.errorMsg = null;
    target.mListView = null;
  }
}
