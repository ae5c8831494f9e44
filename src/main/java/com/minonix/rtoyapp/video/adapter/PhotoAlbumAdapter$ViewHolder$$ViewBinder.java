/*
 * Fills the three view fields of a PhotoAlbumAdapter.ViewHolder from an inflated item view, and
 * clears them again on unbind.
 */
package com.minonix.rtoyapp.video.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

/**
 * Butter Knife 自动生成
 *
 */
public class PhotoAlbumAdapter$ViewHolder$$ViewBinder<T extends PhotoAlbumAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so an item layout lacking imgPicture, imgSelected or tvVideoTime
   * fails here with an error naming that field; castView converts the view to the field's type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgPicture, "field 'imgPicture'");
    target.imgPicture = finder.castView(view, R.id.imgPicture, "field 'imgPicture'");
    view = finder.findRequiredView(source, R.id.imgSelected, "field 'imgSelected'");
    target.imgSelected = finder.castView(view, R.id.imgSelected, "field 'imgSelected'");
    view = finder.findRequiredView(source, R.id.tvVideoTime, "field 'tvVideoTime'");
    target.tvVideoTime = finder.castView(view, R.id.tvVideoTime, "field 'tvVideoTime'");
  }

  /**
   * Drops the view references so the holder stops holding on to the item's views.
   */
  @Override
  public void unbind(T target) {
    target.imgPicture = null;
    target.imgSelected = null;
    target.tvVideoTime = null;
  }
}
