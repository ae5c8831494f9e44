/*
 * Connects SplashActivity's two view fields and its click handler to the inflated layout. bind
 * looks each view up by id, casts it into the target's field, and sets a debounced click listener
 * on the jump container that calls onViewClick. unbind clears both fields so the activity stops
 * holding the views.
 */
package com.minonix.rtoyapp.splash.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_jump_time, "field 'mTvJumpRemainTime'");
    target.mTvJumpRemainTime = finder.castView(view, R.id.tv_jump_time, "field 'mTvJumpRemainTime'");
    // One lookup serves both the field and the click handler, so the listener below goes on this
    // same container.
    view = finder.findRequiredView(source, R.id.ll_jump, "field 'mLlJumpRemainTime' and method 'onViewClick'");
    target.mLlJumpRemainTime = finder.castView(view, R.id.ll_jump, "field 'mLlJumpRemainTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvJumpRemainTime = null;
    target.mLlJumpRemainTime = null;
  }
}
