/*
 * Binds HelperActivity's question and answer fields to the tv_question and tv_answer views found
 * in the source. unbind sets both fields back to null so the activity stops referring to those
 * views.
 */
package com.minonix.rtoyapp.helper;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class HelperActivity$$ViewBinder<T extends com.minonix.rtoyapp.helper.HelperActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the view is absent. The quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.tv_question, "field 'tvQuestion'");
    target.tvQuestion = finder.castView(view, R.id.tv_question, "field 'tvQuestion'");
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'tvAnswer'");
    target.tvAnswer = finder.castView(view, R.id.tv_answer, "field 'tvAnswer'");
  }

  @Override public void unbind(T target) {
    target.tvQuestion = null;
    target.tvAnswer = null;
  }
}
