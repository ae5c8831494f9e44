/*
 * Fills MainViewHolder's avatar, title text and selection indicator from views found by id in a
 * group row of the left expandable list, and clears them on unbind.
 */
package com.minonix.rtoyapp.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.view.CircleImageView;

public class HomePageLeftExpandableListAdapter$MainViewHolder$$ViewBinder<T extends HomePageLeftExpandableListAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required and cast, so a missing id or the wrong widget type makes bind fail and
    // names the field. The avatar must be a CircleImageView.
    view = (View) finder.findRequiredView(source, R.id.pudding_avatar, "field 'puddingAvatar'");
    target.puddingAvatar = (CircleImageView) finder.castView(view, R.id.pudding_avatar, "field 'puddingAvatar'");
    view = (View) finder.findRequiredView(source, R.id.item_tv1, "field 'itemTv1'");
    target.itemTv1 = (TextView) finder.castView(view, R.id.item_tv1, "field 'itemTv1'");
    view = (View) finder.findRequiredView(source, R.id.selected, "field 'selected'");
    target.selected = (ImageView) finder.castView(view, R.id.selected, "field 'selected'");
  }

  @Override public void unbind(T target) {
    target.puddingAvatar = null;
    target.itemTv1 = null;
    target.selected = null;
  }
}
