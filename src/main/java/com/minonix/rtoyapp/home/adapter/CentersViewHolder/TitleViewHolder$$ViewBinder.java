/*
 * Connects a TitleViewHolder to the views of its row layout. bind looks up seven views by resource
 * id through the finder, casts five of them to the types of their fields and stores the two
 * divider views as plain View. unbind clears the same seven fields, so the holder stops
 * referencing the row's views.
 */
package com.minonix.rtoyapp.home.adapter.CentersViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class TitleViewHolder$$ViewBinder<T extends TitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is not in the layout, so
    // every id used here must exist in the row layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_unit, "field 'rlUnit'");
    target.rlUnit = finder.castView(view, R.id.rl_unit, "field 'rlUnit'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'");
    target.tvUnit = finder.castView(view, R.id.tv_unit, "field 'tvUnit'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll'");
    target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'");
    view = finder.findRequiredView(source, R.id.im_icon, "field 'imIcon'");
    target.imIcon = finder.castView(view, R.id.im_icon, "field 'imIcon'");
    // view1 and view2 are plain View fields, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view2 = view;
  }

  /**
   * Clears exactly the fields bind sets, so a newly bound field needs a line in both methods.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.rlUnit = null;
    target.tvUnit = null;
    target.tvAll = null;
    target.imIcon = null;
    target.view1 = null;
    target.view2 = null;
  }
}
