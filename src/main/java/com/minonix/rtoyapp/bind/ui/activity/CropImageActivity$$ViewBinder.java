/*
 * Binds the view with id image from the source to the activity's mContainer field and clears that
 * field again on unbind.
 */
package com.minonix.rtoyapp.bind.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class CropImageActivity$$ViewBinder<T extends CropImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails with this description if the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.image, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.image, "field 'mContainer'");
  }

  @Override public void unbind(T target) {
    target.mContainer = null;
  }
}
