/*
 * Binds the four views of an album row holder by their resource ids through ButterKnife's Finder
 * and clears them again on unbind. bind must run before any of the holder's fields are read. The
 * quoted field names are the text used when a required view is missing from the row layout.
 */
package com.minonix.rtoyapp.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class AddCustomAlbumDialog$IconViewHolder$$ViewBinder<T extends com.minonix.rtoyapp.common.dialog.AddCustomAlbumDialog.IconViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.im_icon, "field 'imIcon'");
    target.imIcon = finder.castView(view, R.id.im_icon, "field 'imIcon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_all_count, "field 'tvAllCount'");
    target.tvAllCount = finder.castView(view, R.id.tv_all_count, "field 'tvAllCount'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
  }

  /**
   * Nulls every bound field so the holder stops referencing the row's views; the fields must not
   * be used again until bind runs.
   */
  @Override public void unbind(T target) {
    target.imIcon = null;
    target.tvTitle = null;
    target.tvAllCount = null;
    target.rl_root = null;
  }
}
