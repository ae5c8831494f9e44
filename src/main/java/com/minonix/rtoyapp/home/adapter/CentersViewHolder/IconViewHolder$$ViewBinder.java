/*
 * Fills the four IconViewHolder fields from views found by id in the source, casts each to its
 * widget type, and clears them on unbind.
 */
package com.minonix.rtoyapp.home.adapter.CentersViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class IconViewHolder$$ViewBinder<T extends IconViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout that lacks any of these ids, or holds a view of another type under one, makes bind
    // fail and names the field.
    view = (View) finder.findRequiredView(source, R.id.im_icon, "field 'imIcon'");
    target.imIcon = (ImageView) finder.castView(view, R.id.im_icon, "field 'imIcon'");
    view = (View) finder.findRequiredView(source, R.id.im_flag, "field 'imFlag'");
    target.imFlag = (ImageView) finder.castView(view, R.id.im_flag, "field 'imFlag'");
    view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = (View) finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    target.rlRoot = (RelativeLayout) finder.castView(view, R.id.rl_root, "field 'rlRoot'");
  }

  /**
   * After this the holder's fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.imIcon = null;
    target.imFlag = null;
    target.tvContent = null;
    target.rlRoot = null;
  }
}
