/*
 * Binds the info list view of PuddingInfoActivity by id into mListView and clears it on unbind;
 * refreshList needs the bound list before it sets the adapter.
 */
package com.minonix.rtoyapp.setting.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class PuddingInfoActivity$$ViewBinder<T extends PuddingInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_info, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_info, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
