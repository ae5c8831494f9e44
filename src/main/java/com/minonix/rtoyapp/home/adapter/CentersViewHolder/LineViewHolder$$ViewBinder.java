/*
 * Sets LineViewHolder.line to the required view with id line, keeps it as a plain View without a
 * cast, and clears it on unbind.
 */
package com.minonix.rtoyapp.home.adapter.CentersViewHolder;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class LineViewHolder$$ViewBinder<T extends LineViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  @Override public void unbind(T target) {
    target.line = null;
  }
}
