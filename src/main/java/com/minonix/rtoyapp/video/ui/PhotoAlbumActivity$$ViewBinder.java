/*
 * Butter Knife binder for PhotoAlbumActivity. bind looks up each required view by id in the source
 * and assigns it to the matching activity field, casting it to the field's type. unbind sets the
 * same nine fields back to null.
 */
package com.minonix.rtoyapp.video.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

// Generated code from Butter Knife. Do not modify!
public class PhotoAlbumActivity$$ViewBinder<T extends com.minonix.rtoyapp.video.ui.PhotoAlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not found, using the quoted field description in its
    // message; butn_left needs no cast because its field is a plain View.
    view = finder.findRequiredView(source, R.id.butn_left, "field 'butn_left'");
    target.butn_left = view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.butn_right, "field 'butn_right'");
    target.butn_right = finder.castView(view, R.id.butn_right, "field 'butn_right'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.cbSelectAll, "field 'cbSelectAll'");
    target.cbSelectAll = finder.castView(view, R.id.cbSelectAll, "field 'cbSelectAll'");
    view = finder.findRequiredView(source, R.id.btnDelete, "field 'btnDelete'");
    target.btnDelete = finder.castView(view, R.id.btnDelete, "field 'btnDelete'");
    view = finder.findRequiredView(source, R.id.editModeView, "field 'editModeView'");
    target.editModeView = finder.castView(view, R.id.editModeView, "field 'editModeView'");
    view = finder.findRequiredView(source, R.id.imgDetail, "field 'imgDetail'");
    target.imgDetail = finder.castView(view, R.id.imgDetail, "field 'imgDetail'");
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
  }

  /**
   * After this the activity's view fields are null, so code that can run later, such as a delayed
   * image callback, must check them first.
   */
  @Override public void unbind(T target) {
    target.butn_left = null;
    target.title = null;
    target.butn_right = null;
    target.gridView = null;
    target.cbSelectAll = null;
    target.btnDelete = null;
    target.editModeView = null;
    target.imgDetail = null;
    target.videoView = null;
  }
}
