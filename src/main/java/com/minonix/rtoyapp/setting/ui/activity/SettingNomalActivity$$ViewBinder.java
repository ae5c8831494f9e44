/*
 * Connects the settings screen's views to the activity's fields by resource id, and sends clicks
 * on six row layouts to the activity's single onViewClick handler. bind looks up every id in
 * source through the finder and casts each view to its field's type. unbind clears the same
 * fields. bind must run once the activity's layout exists, because every lookup is a required one.
 */
package com.minonix.rtoyapp.setting.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

/**
 * The type bound lets the same binder fill the fields of SettingNomalActivity or of any subclass,
 * since it only touches the fields and onViewClick that the activity declares.
 */
public class SettingNomalActivity$$ViewBinder<T extends com.minonix.rtoyapp.setting.ui.activity.SettingNomalActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each id, findRequiredView fails with the quoted description when the id is absent from
   * source. castView then assigns the view to the field's declared type. The description strings
   * serve only those failure messages.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call attaches to the view
    // that was fetched and assigned just before it.
    View view;
    view = finder.findRequiredView(source, R.id.master_name, "field 'mMasterName'");
    target.mMasterName = finder.castView(view, R.id.master_name, "field 'mMasterName'");
    view = finder.findRequiredView(source, R.id.icon_skip, "field 'mIconSkip'");
    target.mIconSkip = finder.castView(view, R.id.icon_skip, "field 'mIconSkip'");
    view = finder.findRequiredView(source, R.id.layout_master_name, "field 'layoutMasterName' and method 'onViewClick'");
    target.layoutMasterName = finder.castView(view, R.id.layout_master_name, "field 'layoutMasterName'");
    // Each clickable row gets a debouncing listener, so rapid repeat taps on a row are collapsed
    // before they reach onViewClick and open its dialog or screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.master_wifi, "field 'mMasterWifi'");
    target.mMasterWifi = finder.castView(view, R.id.master_wifi, "field 'mMasterWifi'");
    view = finder.findRequiredView(source, R.id.icon_skip_net, "field 'iconSkipNet'");
    target.iconSkipNet = finder.castView(view, R.id.icon_skip_net, "field 'iconSkipNet'");
    view = finder.findRequiredView(source, R.id.layout_net_config, "field 'layoutNetConfig' and method 'onViewClick'");
    target.layoutNetConfig = finder.castView(view, R.id.layout_net_config, "field 'layoutNetConfig'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_master_info, "field 'layoutMasterInfo' and method 'onViewClick'");
    target.layoutMasterInfo = finder.castView(view, R.id.layout_master_info, "field 'layoutMasterInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_master_restart, "field 'layoutMasterRestart' and method 'onViewClick'");
    target.layoutMasterRestart = finder.castView(view, R.id.layout_master_restart, "field 'layoutMasterRestart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_master_unbind, "field 'layoutMasterUnbind' and method 'onViewClick'");
    target.layoutMasterUnbind = finder.castView(view, R.id.layout_master_unbind, "field 'layoutMasterUnbind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // These three containers are bound as fields only, with no click handling.
    view = finder.findRequiredView(source, R.id.root_container, "field 'rootContainer'");
    target.rootContainer = finder.castView(view, R.id.root_container, "field 'rootContainer'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.master_version, "field 'mMasterVersion'");
    target.mMasterVersion = finder.castView(view, R.id.master_version, "field 'mMasterVersion'");
    view = finder.findRequiredView(source, R.id.im_dot, "field 'mImDot'");
    target.mImDot = finder.castView(view, R.id.im_dot, "field 'mImDot'");
    view = finder.findRequiredView(source, R.id.update_tip, "field 'mUpdateTip'");
    target.mUpdateTip = finder.castView(view, R.id.update_tip, "field 'mUpdateTip'");
    // The update row is bound for its click only and has no field, which is why unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.layout_master_update, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  /**
   * Nulls every field that bind assigned. The click listeners stay on the views and keep their
   * reference to target.
   */
  @Override
  public void unbind(T target) {
    target.mMasterName = null;
    target.mIconSkip = null;
    target.layoutMasterName = null;
    target.mMasterWifi = null;
    target.iconSkipNet = null;
    target.layoutNetConfig = null;
    target.layoutMasterInfo = null;
    target.layoutMasterRestart = null;
    target.layoutMasterUnbind = null;
    target.rootContainer = null;
    target.scrollView = null;
    target.rootView = null;
    target.mMasterVersion = null;
    target.mImDot = null;
    target.mUpdateTip = null;
  }
}
