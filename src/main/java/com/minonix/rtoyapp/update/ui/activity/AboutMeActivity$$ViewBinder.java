/*
 * Connects the about screen's layout views to the matching AboutMeActivity fields in bind and
 * clears them again in unbind. Each lookup must find its view, and the version row also gets a
 * click listener that forwards the tap to onViewClick.
 */
package com.minonix.rtoyapp.update.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class AboutMeActivity$$ViewBinder<T extends AboutMeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and castView then gives the
    // view the field's type, so a layout without one of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.ll_version, "field 'llVersion'");
    target.llVersion = finder.castView(view, R.id.ll_version, "field 'llVersion'");
    view = finder.findRequiredView(source, R.id.im_version_new, "field 'mImNew'");
    target.mImNew = finder.castView(view, R.id.im_version_new, "field 'mImNew'");
    view = finder.findRequiredView(source, R.id.tv_version_new, "field 'mTvNewVersion'");
    target.mTvNewVersion = finder.castView(view, R.id.tv_version_new, "field 'mTvNewVersion'");
    view = finder.findRequiredView(source, R.id.rl_version, "field 'rlVersion' and method 'onViewClick'");
    target.rlVersion = finder.castView(view, R.id.rl_version, "field 'rlVersion'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so one tap
    // produces at most one onViewClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listener set in bind stays on the view.
    target.mTvVersion = null;
    target.llVersion = null;
    target.mImNew = null;
    target.mTvNewVersion = null;
    target.rlVersion = null;
  }
}
