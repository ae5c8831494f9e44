/*
 * Fills ViewHolderMasterInfo's text, arrow image and volume seek bar from views found by id in a
 * child row of the left expandable list, and clears them on unbind.
 */
package com.minonix.rtoyapp.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class HomePageLeftExpandableListAdapter$ViewHolderMasterInfo$$ViewBinder<T extends HomePageLeftExpandableListAdapter.ViewHolderMasterInfo> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = (View) finder.findRequiredView(source, R.id.im_arrow, "field 'imArrow'");
    target.imArrow = (ImageView) finder.castView(view, R.id.im_arrow, "field 'imArrow'");
    // The seek bar field is bound from id playpage_volume. The name string only labels the field
    // in the error thrown when the view is missing or is not a SeekBar.
    view = (View) finder.findRequiredView(source, R.id.playpage_volume, "field 'seekBar'");
    target.seekBar = (SeekBar) finder.castView(view, R.id.playpage_volume, "field 'seekBar'");
  }

  @Override public void unbind(T target) {
    target.tvContent = null;
    target.imArrow = null;
    target.seekBar = null;
  }
}
