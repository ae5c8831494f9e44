/*
 * Binds the message-center views from the source into the activity's fields and sends clicks on
 * four of them (back, right button, select-all, delete) to the activity's onViewClick. bind must
 * run before the activity touches any of these fields. unbind later clears the same fields.
 * findRequiredView fails when an id is missing from the source, and the description strings name
 * the field and method in that failure.
 */
package com.minonix.rtoyapp.msgcenter.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class MsgCenterActivity$$ViewBinder<T extends com.minonix.rtoyapp.msgcenter.ui.activity.MsgCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view variable is reused: each lookup is cast and stored in its field, and gets
    // its listener if it has one, before the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.butn_left, "field 'mIvBack' and method 'onViewClick'");
    target.mIvBack = finder.castView(view, R.id.butn_left, "field 'mIvBack'");
    // ButterKnife's DebouncingOnClickListener shares one debounce flag across instances, so a
    // burst of taps on any of these four views reaches onViewClick once until the flag resets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.butn_right, "field 'mBtnRight' and method 'onViewClick'");
    target.mBtnRight = finder.castView(view, R.id.butn_right, "field 'mBtnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // title, the empty layout, the list, the swipe view, the root container and the line are bound
    // without listeners, because onViewClick lists no case for their ids.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_select, "field 'mTvSelect' and method 'onViewClick'");
    target.mTvSelect = finder.castView(view, R.id.tv_select, "field 'mTvSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.msg_empty, "field 'mMsgEmptyLayout'");
    target.mMsgEmptyLayout = finder.castView(view, R.id.msg_empty, "field 'mMsgEmptyLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipeView'");
    target.mSwipeView = finder.castView(view, R.id.swipe, "field 'mSwipeView'");
    view = finder.findRequiredView(source, R.id.root_container, "field 'rootContainer'");
    target.rootContainer = finder.castView(view, R.id.root_container, "field 'rootContainer'");
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    // mLine is declared as a plain View, so it is stored without castView.
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.layout_delete_msg, "field 'mLayoutDelete' and method 'onViewClick'");
    target.mLayoutDelete = finder.castView(view, R.id.layout_delete_msg, "field 'mLayoutDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the ten fields that bind set, so the activity drops its view references. The
   * click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mBtnRight = null;
    target.title = null;
    target.mTvSelect = null;
    target.mMsgEmptyLayout = null;
    target.mListView = null;
    target.mSwipeView = null;
    target.rootContainer = null;
    target.mLine = null;
    target.mLayoutDelete = null;
  }
}
