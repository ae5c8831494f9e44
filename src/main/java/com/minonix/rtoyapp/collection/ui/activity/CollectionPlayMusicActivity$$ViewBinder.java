/*
 * Binds the views of CollectionPlayMusicActivity's layout to its fields, sends clicks on the two
 * tab containers to onViewClick, and clears those same fields in unbind.
 */
package com.minonix.rtoyapp.collection.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class CollectionPlayMusicActivity$$ViewBinder<T extends CollectionPlayMusicActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is a required one; the text passed with each id names the field, so a missing
   * view is reported against it, and castView matches the view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_single_music, "field 'mTvSingleMusic'");
    target.mTvSingleMusic = finder.castView(view, R.id.tv_single_music, "field 'mTvSingleMusic'");
    view = finder.findRequiredView(source, R.id.tv_single_music_count, "field 'mTvSingleMusicTotalCount'");
    target.mTvSingleMusicTotalCount = finder.castView(view, R.id.tv_single_music_count, "field 'mTvSingleMusicTotalCount'");
    view = finder.findRequiredView(source, R.id.tv_album, "field 'mTvAlbum'");
    target.mTvAlbum = finder.castView(view, R.id.tv_album, "field 'mTvAlbum'");
    view = finder.findRequiredView(source, R.id.tv_album_music_count, "field 'mTvAlbumTotalCount'");
    target.mTvAlbumTotalCount = finder.castView(view, R.id.tv_album_music_count, "field 'mTvAlbumTotalCount'");
    view = finder.findRequiredView(source, R.id.line_left, "field 'mViewSingleMusicLine'");
    // The two underline views are stored as plain View fields, so they are assigned without a
    // cast.
    target.mViewSingleMusicLine = view;
    view = finder.findRequiredView(source, R.id.line_right, "field 'mViewAlbumLine'");
    target.mViewAlbumLine = view;
    view = finder.findRequiredView(source, R.id.rl_single, "field 'rlSingle' and method 'onViewClick'");
    target.rlSingle = finder.castView(view, R.id.rl_single, "field 'rlSingle'");
    // Both tab containers use a DebouncingOnClickListener, which filters rapid repeat taps before
    // calling doClick; they share one handler that switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_album, "field 'rlAlbum' and method 'onViewClick'");
    target.rlAlbum = finder.castView(view, R.id.rl_album, "field 'rlAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.viewpage, "field 'mViewPage'");
    target.mViewPage = finder.castView(view, R.id.viewpage, "field 'mViewPage'");
  }

  /**
   * Clearing the fields drops the activity's references to its views; bind must run again before
   * any of them is used.
   */
  @Override public void unbind(T target) {
    target.mTvSingleMusic = null;
    target.mTvSingleMusicTotalCount = null;
    target.mTvAlbum = null;
    target.mTvAlbumTotalCount = null;
    target.mViewSingleMusicLine = null;
    target.mViewAlbumLine = null;
    target.rlSingle = null;
    target.rlAlbum = null;
    target.mViewPage = null;
  }
}
