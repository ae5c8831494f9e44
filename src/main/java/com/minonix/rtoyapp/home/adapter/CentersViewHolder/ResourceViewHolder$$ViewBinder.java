/*
 * Sets ResourceViewHolder.ivResource to the required view with id iv_resource, cast to ImageView,
 * and clears it on unbind. A missing id, or a view there that is not an image, makes bind fail.
 */
package com.minonix.rtoyapp.home.adapter.CentersViewHolder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class ResourceViewHolder$$ViewBinder<T extends ResourceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_resource, "field 'ivResource'");
    target.ivResource = (ImageView) finder.castView(view, R.id.iv_resource, "field 'ivResource'");
  }

  @Override public void unbind(T target) {
    target.ivResource = null;
  }
}
