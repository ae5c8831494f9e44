/*
 * Generated binder that finds the layout_member view in the source and casts it into the
 * activity's mLayoutMember field, failing when the view is missing; unbind clears the field so the
 * activity drops its reference.
 */
package com.minonix.rtoyapp.member.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class MemberManagerActivity$$ViewBinder<T extends MemberManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_member, "field 'mLayoutMember'");
    target.mLayoutMember = (LinearLayout) finder.castView(view, R.id.layout_member, "field 'mLayoutMember'");
  }

  @Override public void unbind(T target) {
    target.mLayoutMember = null;
  }
}
