/*
 * Binds the VideoActivity layout to the activity's view fields and routes their clicks to the
 * activity. bind looks up each view by id in source through the ButterKnife Finder, casts it to
 * the field's declared type and stores it on target. Sixteen of the 25 views also get a debouncing
 * click listener: seven forward to onClick and nine to onClickControlView. unbind must run after
 * bind, and it only nulls the same 25 fields.
 */
package com.minonix.rtoyapp.video.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

/**
 * Binds VideoActivity and its subclasses. The target fields have no access modifier, so this class
 * must sit in the same package to assign them.
 */
public class VideoActivity$$ViewBinder<T extends VideoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is "required", so ButterKnife throws as soon as an id is missing from source.
   * Binding then stops at that view, and fields later in the sequence stay unset. The single local
   * view is reused for each id, and each listener is attached to the view just found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the error message when the id is missing; it does not
    // affect which view is found.
    view = finder.findRequiredView(source, R.id.sview, "field 'surfaceView'");
    // castView converts the found View to the field's type, here the GLSurfaceView that
    // VideoActivity renders the remote stream into.
    target.surfaceView = finder.castView(view, R.id.sview, "field 'surfaceView'");
    // This id serves as both a field and a click target, so the same view instance is stored and
    // then given a listener.
    view = finder.findRequiredView(source, R.id.fsBack, "field 'fsBack' and method 'onClick'");
    target.fsBack = finder.castView(view, R.id.fsBack, "field 'fsBack'");
    // The debouncing listener suppresses rapid repeated clicks before forwarding to the activity.
    // This matters for the toggles, which start or stop the live client.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // From here, the controls handled by onClickControlView (record, screenshot, format, intercom,
    // sound) are bound the same way as the onClick ones above. Only the target method differs.
    view = finder.findRequiredView(source, R.id.cbRecordFs, "field 'cbRecordFs' and method 'onClickControlView'");
    target.cbRecordFs = finder.castView(view, R.id.cbRecordFs, "field 'cbRecordFs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickControlView(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.fsPhoto, "field 'fsPhoto' and method 'onClick'");
    target.fsPhoto = finder.castView(view, R.id.fsPhoto, "field 'fsPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.fsScreenshot, "field 'fsScreenshot' and method 'onClickControlView'");
    target.fsScreenshot = finder.castView(view, R.id.fsScreenshot, "field 'fsScreenshot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickControlView(clicked);
      }
    });
    // The format icon forwards to onClickControlView, which opens the format popup only while
    // playback is running.
    view = finder.findRequiredView(source, R.id.imgVideoFormat, "field 'imgVideoFormat' and method 'onClickControlView'");
    target.imgVideoFormat = finder.castView(view, R.id.imgVideoFormat, "field 'imgVideoFormat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickControlView(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cbFsIntercom, "field 'cbFsIntercom' and method 'onClickControlView'");
    target.cbFsIntercom = finder.castView(view, R.id.cbFsIntercom, "field 'cbFsIntercom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickControlView(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.fsFullScreen, "field 'fsFullScreen' and method 'onClick'");
    target.fsFullScreen = finder.castView(view, R.id.fsFullScreen, "field 'fsFullScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cbFsSoundSwitch, "field 'cbFsSoundSwitch' and method 'onClickControlView'");
    target.cbFsSoundSwitch = finder.castView(view, R.id.cbFsSoundSwitch, "field 'cbFsSoundSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickControlView(clicked);
      }
    });
    // The full-screen start toggle shares onClick with cbStart, so both layouts reach the same
    // start and stop path.
    view = finder.findRequiredView(source, R.id.cbFsStart, "field 'cbFsStart' and method 'onClick'");
    target.cbFsStart = finder.castView(view, R.id.cbFsStart, "field 'cbFsStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Containers and display-only views get a field but no listener.
    view = finder.findRequiredView(source, R.id.fsControlView, "field 'fsControlView'");
    target.fsControlView = finder.castView(view, R.id.fsControlView, "field 'fsControlView'");
    view = finder.findRequiredView(source, R.id.imgScreenshot, "field 'imgScreenshot'");
    target.imgScreenshot = finder.castView(view, R.id.imgScreenshot, "field 'imgScreenshot'");
    view = finder.findRequiredView(source, R.id.tvRecord, "field 'tvRecord'");
    target.tvRecord = finder.castView(view, R.id.tvRecord, "field 'tvRecord'");
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.cbIntercom, "field 'cbIntercom' and method 'onClickControlView'");
    target.cbIntercom = finder.castView(view, R.id.cbIntercom, "field 'cbIntercom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickControlView(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.imgFullScreen, "field 'imgFullScreen' and method 'onClick'");
    target.imgFullScreen = finder.castView(view, R.id.imgFullScreen, "field 'imgFullScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cbSoundSwitch, "field 'cbSoundSwitch' and method 'onClickControlView'");
    target.cbSoundSwitch = finder.castView(view, R.id.cbSoundSwitch, "field 'cbSoundSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickControlView(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.controlView, "field 'controlView'");
    target.controlView = finder.castView(view, R.id.controlView, "field 'controlView'");
    view = finder.findRequiredView(source, R.id.cbRecord, "field 'cbRecord' and method 'onClickControlView'");
    target.cbRecord = finder.castView(view, R.id.cbRecord, "field 'cbRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickControlView(clicked);
      }
    });
    // The portrait start toggle; together with cbFsStart this gives two of the seven views routed
    // to onClick.
    view = finder.findRequiredView(source, R.id.cbStart, "field 'cbStart' and method 'onClick'");
    target.cbStart = finder.castView(view, R.id.cbStart, "field 'cbStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvScreenshot, "field 'tvScreenshot' and method 'onClickControlView'");
    target.tvScreenshot = finder.castView(view, R.id.tvScreenshot, "field 'tvScreenshot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickControlView(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.controlView2, "field 'controlView2'");
    target.controlView2 = finder.castView(view, R.id.controlView2, "field 'controlView2'");
    // The album button, like fsPhoto, leads to the photo-album screen through onClick.
    view = finder.findRequiredView(source, R.id.btnBabyPhotoAlbum, "field 'btnBabyPhotoAlbum' and method 'onClick'");
    target.btnBabyPhotoAlbum = finder.castView(view, R.id.btnBabyPhotoAlbum, "field 'btnBabyPhotoAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.babyView, "field 'babyView'");
    target.babyView = finder.castView(view, R.id.babyView, "field 'babyView'");
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
  }

  /**
   * Clears every field set by bind so the activity no longer references the views. The listeners
   * installed in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.surfaceView = null;
    target.fsBack = null;
    target.cbRecordFs = null;
    target.fsPhoto = null;
    target.fsScreenshot = null;
    target.imgVideoFormat = null;
    target.cbFsIntercom = null;
    target.fsFullScreen = null;
    target.cbFsSoundSwitch = null;
    target.cbFsStart = null;
    target.fsControlView = null;
    target.imgScreenshot = null;
    target.tvRecord = null;
    target.videoView = null;
    target.cbIntercom = null;
    target.imgFullScreen = null;
    target.cbSoundSwitch = null;
    target.controlView = null;
    target.cbRecord = null;
    target.cbStart = null;
    target.tvScreenshot = null;
    target.controlView2 = null;
    target.btnBabyPhotoAlbum = null;
    target.babyView = null;
    target.cardView = null;
  }
}
