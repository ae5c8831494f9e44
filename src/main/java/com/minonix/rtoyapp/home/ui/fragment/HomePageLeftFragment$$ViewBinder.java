/*
 * Binds HomePageLeftFragment's views from a source: the avatar, account name and expandable list
 * are each looked up by id as required views, cast and stored in the target's fields. The
 * my-account and add rows get click listeners that forward to onViewClick. A missing required id
 * makes findRequiredView throw during bind. unbind nulls only the three view fields and leaves the
 * click listeners on their views.
 */
package com.minonix.rtoyapp.home.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.view.CircleImageView;

public class HomePageLeftFragment$$ViewBinder<T extends HomePageLeftFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mImAvatar'");
    target.mImAvatar = finder.castView(view, R.id.avatar, "field 'mImAvatar'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'mTvUsername'");
    target.mTvUsername = finder.castView(view, R.id.tv_account, "field 'mTvUsername'");
    view = finder.findRequiredView(source, R.id.homepage_left_lv, "field 'mHomePageLeftLv'");
    target.mHomePageLeftLv = finder.castView(view, R.id.homepage_left_lv, "field 'mHomePageLeftLv'");
    view = finder.findRequiredView(source, R.id.ll_my_account, "method 'onViewClick'");
    // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a double
    // tap launches only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add_pudding, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mImAvatar = null;
    target.mTvUsername = null;
    target.mHomePageLeftLv = null;
  }
}
