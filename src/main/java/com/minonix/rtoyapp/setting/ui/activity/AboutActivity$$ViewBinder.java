/*
 * Looks up the version text view of AboutActivity by id, stores it in the activity's field, and
 * nulls that field on unbind, so the field is usable only between the two calls.
 */
package com.minonix.rtoyapp.setting.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_version, "field 'mAppVersionTV'");
    target.mAppVersionTV = finder.castView(view, R.id.app_version, "field 'mAppVersionTV'");
  }

  @Override public void unbind(T target) {
    target.mAppVersionTV = null;
  }
}
