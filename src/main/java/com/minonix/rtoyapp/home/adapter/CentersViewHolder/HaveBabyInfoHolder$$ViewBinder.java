/*
 * Fills the five HaveBabyInfoHolder fields from views found by id in the source, casting each to
 * its widget type, and sets them back to null on unbind.
 */
package com.minonix.rtoyapp.home.adapter.CentersViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class HaveBabyInfoHolder$$ViewBinder<T extends HaveBabyInfoHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id, or a view of the wrong type, makes bind fail with the
    // field's name in the message.
    view = (View) finder.findRequiredView(source, R.id.im_avatar, "field 'imAvatar'");
    target.imAvatar = (ImageView) finder.castView(view, R.id.im_avatar, "field 'imAvatar'");
    view = (View) finder.findRequiredView(source, R.id.baby_info, "field 'babyInfo'");
    target.babyInfo = (TextView) finder.castView(view, R.id.baby_info, "field 'babyInfo'");
    view = (View) finder.findRequiredView(source, R.id.baby_des, "field 'babyDes'");
    target.babyDes = (TextView) finder.castView(view, R.id.baby_des, "field 'babyDes'");
    view = (View) finder.findRequiredView(source, R.id.ll_tags, "field 'llTags'");
    target.llTags = (LinearLayout) finder.castView(view, R.id.ll_tags, "field 'llTags'");
    view = (View) finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = (LinearLayout) finder.castView(view, R.id.ll_root, "field 'llRoot'");
  }

  /**
   * Nulling the fields drops the holder's references to the views, so they must be bound again
   * before use.
   */
  @Override public void unbind(T target) {
    target.imAvatar = null;
    target.babyInfo = null;
    target.babyDes = null;
    target.llTags = null;
    target.llRoot = null;
  }
}
