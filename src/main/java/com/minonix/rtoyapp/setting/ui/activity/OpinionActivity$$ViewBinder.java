/*
 * Wires the feedback form of OpinionActivity. It finds each view by id, casts it to the field's
 * declared type and stores it, and gives the submit button and the two text links a click listener
 * that forwards to onViewClick. All three listeners go to the same method, which tells them apart
 * by view id. unbind nulls every field but leaves the listeners on the views.
 */
package com.minonix.rtoyapp.setting.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class OpinionActivity$$ViewBinder<T extends OpinionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.suggest, "field 'mEditTextSuggest'");
    target.mEditTextSuggest = finder.castView(view, R.id.suggest, "field 'mEditTextSuggest'");
    view = finder.findRequiredView(source, R.id.contact, "field 'mEditTextContact'");
    target.mEditTextContact = finder.castView(view, R.id.contact, "field 'mEditTextContact'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClick'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    // DebouncingOnClickListener ignores further clicks on any bound view until the one in progress
    // has been handled, which keeps a quick double tap on submit from calling onViewClick twice in
    // a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forum, "field 'tvForum' and method 'onViewClick'");
    target.tvForum = finder.castView(view, R.id.tv_forum, "field 'tvForum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_explain, "field 'tvExplain' and method 'onViewClick'");
    target.tvExplain = finder.castView(view, R.id.tv_explain, "field 'tvExplain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.mEditTextSuggest = null;
    target.mEditTextContact = null;
    target.mBtnSubmit = null;
    target.tvForum = null;
    target.tvExplain = null;
  }
}
