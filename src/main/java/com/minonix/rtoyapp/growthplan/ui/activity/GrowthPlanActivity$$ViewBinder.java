/*
 * Wires the growth-plan screen's layout views into the activity's fields and connects its two
 * click targets. bind looks up each view by resource id through the finder, casts it to the
 * field's declared type and stores it on the target. The avatar and the top container both forward
 * clicks to the target's onViewClick through a debouncing listener. unbind clears the same fields,
 * so bind must run before any field is read, and unbind only once the views are no longer used.
 */
package com.minonix.rtoyapp.growthplan.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.RadarChart;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.common.view.Triangle;
import com.minonix.rtoyapp.view.CircleImageView;

public class GrowthPlanActivity$$ViewBinder<T extends GrowthPlanActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the source, and the string passed with it
   * names the field or method to report in that case; castView reuses that description when the
   * view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar_chart_item_layout, "field 'barChartLayout'");
    target.barChartLayout = finder.castView(view, R.id.bar_chart_item_layout, "field 'barChartLayout'");
    view = finder.findRequiredView(source, R.id.ll_radar, "field 'mLlRadar'");
    target.mLlRadar = finder.castView(view, R.id.ll_radar, "field 'mLlRadar'");
    view = finder.findRequiredView(source, R.id.radarchart, "field 'mRadarChart'");
    target.mRadarChart = finder.castView(view, R.id.radarchart, "field 'mRadarChart'");
    view = finder.findRequiredView(source, R.id.triangle, "field 'triangle'");
    target.triangle = finder.castView(view, R.id.triangle, "field 'triangle'");
    view = finder.findRequiredView(source, R.id.my_scroll, "field 'myScroll'");
    target.myScroll = finder.castView(view, R.id.my_scroll, "field 'myScroll'");
    view = finder.findRequiredView(source, R.id.ll_resource, "field 'mLlResource'");
    target.mLlResource = finder.castView(view, R.id.ll_resource, "field 'mLlResource'");
    view = finder.findRequiredView(source, R.id.tv_growth_special, "field 'mTvSpecial'");
    target.mTvSpecial = finder.castView(view, R.id.tv_growth_special, "field 'mTvSpecial'");
    view = finder.findRequiredView(source, R.id.tv_earyly_edu, "field 'mTvEarlyEdu'");
    target.mTvEarlyEdu = finder.castView(view, R.id.tv_earyly_edu, "field 'mTvEarlyEdu'");
    view = finder.findRequiredView(source, R.id.tv_radar_tes, "field 'mTvRadarDes'");
    target.mTvRadarDes = finder.castView(view, R.id.tv_radar_tes, "field 'mTvRadarDes'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'mTvAge'");
    target.mTvAge = finder.castView(view, R.id.tv_age, "field 'mTvAge'");
    // The profile image is both a bound field and a click target, so one lookup serves both and
    // its description names both.
    view = finder.findRequiredView(source, R.id.profile_image, "field 'mCircleImageAvatar' and method 'onViewClick'");
    target.mCircleImageAvatar = finder.castView(view, R.id.profile_image, "field 'mCircleImageAvatar'");
    // The debouncing listener drops clicks that arrive in quick succession after one is handled,
    // so a fast double tap opens the baby editor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_growth_plan, "field 'mLlGrowthPlan'");
    target.mLlGrowthPlan = finder.castView(view, R.id.ll_growth_plan, "field 'mLlGrowthPlan'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.error_msg, "field 'errorMsg'");
    target.errorMsg = finder.castView(view, R.id.error_msg, "field 'errorMsg'");
    // top_container is looked up only for its click listener; no field keeps it, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.top_container, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  /**
   * Only fields are cleared here; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.barChartLayout = null;
    target.mLlRadar = null;
    target.mRadarChart = null;
    target.triangle = null;
    target.myScroll = null;
    target.mLlResource = null;
    target.mTvSpecial = null;
    target.mTvEarlyEdu = null;
    target.mTvRadarDes = null;
    target.mTvName = null;
    target.mTvAge = null;
    target.mCircleImageAvatar = null;
    target.mLlGrowthPlan = null;
    target.emptyLayout = null;
    target.errorMsg = null;
  }
}
