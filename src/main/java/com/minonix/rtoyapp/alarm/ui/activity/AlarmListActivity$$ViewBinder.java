/*
 * Looks up the five views AlarmListActivity needs in its layout by resource id and stores them,
 * cast to their widget types, in the activity's package-visible fields; unbind clears the same
 * fields.
 */
package com.minonix.rtoyapp.alarm.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.common.swipelist.SwipeMenuListView;
import com.minonix.rtoyapp.common.view.RefreshLayout;

public class AlarmListActivity$$ViewBinder<T extends AlarmListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted field
    // name is used in that error; castView likewise names the field if the view has the wrong
    // type.
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipeView'");
    target.mSwipeView = (RefreshLayout) finder.castView(view, R.id.swipe, "field 'mSwipeView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = (LinearLayout) finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.error_msg, "field 'mErrorMsgTV'");
    target.mErrorMsgTV = (TextView) finder.castView(view, R.id.error_msg, "field 'mErrorMsgTV'");
    view = finder.findRequiredView(source, R.id.empty_img, "field 'mEmptyIV'");
    target.mEmptyIV = (ImageView) finder.castView(view, R.id.empty_img, "field 'mEmptyIV'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = (SwipeMenuListView) finder.castView(view, R.id.list, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references means the activity stops holding its views once unbound.
    target.mSwipeView = null;
    target.mEmptyLayout = null;
    target.mErrorMsgTV = null;
    target.mEmptyIV = null;
    target.mListView = null;
  }
}
