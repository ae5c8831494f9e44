/*
 * Fills NotHaveBabyInfoHolder's image and text fields from the views with ids im_add_growth and
 * tv_no_data_des, and clears them on unbind.
 */
package com.minonix.rtoyapp.home.adapter.CentersViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class NotHaveBabyInfoHolder$$ViewBinder<T extends NotHaveBabyInfoHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.im_add_growth, "field 'imAdd'");
    target.imAdd = (ImageView) finder.castView(view, R.id.im_add_growth, "field 'imAdd'");
    // The field name tvResource4 differs from the id it is bound to. The string passed here only
    // names the field if the lookup or the cast fails.
    view = (View) finder.findRequiredView(source, R.id.tv_no_data_des, "field 'tvResource4'");
    target.tvResource4 = (TextView) finder.castView(view, R.id.tv_no_data_des, "field 'tvResource4'");
  }

  @Override public void unbind(T target) {
    target.imAdd = null;
    target.tvResource4 = null;
  }
}
