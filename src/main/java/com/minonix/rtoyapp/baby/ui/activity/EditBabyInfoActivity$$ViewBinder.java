/*
 * Connects the edit-baby-info screen's views to its activity for ButterKnife. bind looks up each
 * view by id in the inflated source, casts it and stores it in a field of the target. Five
 * clickable views get a debouncing listener that forwards to the target's single onViewClick
 * handler. unbind later clears those field references.
 */
package com.minonix.rtoyapp.baby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.view.CircleImageView;

/**
 * Binds views and clicks for any EditBabyInfoActivity subtype T, so the fields it writes must stay
 * non-private members of that activity.
 */
public class EditBabyInfoActivity$$ViewBinder<T extends com.minonix.rtoyapp.baby.ui.activity.EditBabyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of lines finds a view and then casts it to
    // the field's declared type.
    View view;
    // findRequiredView fails with the quoted description if the layout has no such id, so the
    // layout must contain every id used here.
    view = finder.findRequiredView(source, R.id.baby_name, "field 'mBabyName'");
    target.mBabyName = (EditText) finder.castView(view, R.id.baby_name, "field 'mBabyName'");
    view = finder.findRequiredView(source, R.id.baby_birthday, "field 'mBabyBirthday' and method 'onViewClick'");
    target.mBabyBirthday = (TextView) finder.castView(view, R.id.baby_birthday, "field 'mBabyBirthday'");
    // ButterKnife's DebouncingOnClickListener drops a repeat tap that arrives while the previous
    // click is still being handled, so a double tap does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_advice, "field 'tvAdvice'");
    target.tvAdvice = (TextView) finder.castView(view, R.id.tv_advice, "field 'tvAdvice'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish' and method 'onViewClick'");
    target.mBtnFinish = (TextView) finder.castView(view, R.id.btn_finish, "field 'mBtnFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_baby_avatar, "field 'mBabyAvatar' and method 'onViewClick'");
    target.mBabyAvatar = (CircleImageView) finder.castView(view, R.id.iv_baby_avatar, "field 'mBabyAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rad_boy, "field 'mRadioBoy'");
    target.mRadioBoy = (RadioButton) finder.castView(view, R.id.rad_boy, "field 'mRadioBoy'");
    view = finder.findRequiredView(source, R.id.rad_girl, "field 'mRadioGirl'");
    target.mRadioGirl = (RadioButton) finder.castView(view, R.id.rad_girl, "field 'mRadioGirl'");
    view = finder.findRequiredView(source, R.id.id_radio_group_gender, "field 'mRadioGroupGender'");
    target.mRadioGroupGender = (RadioGroup) finder.castView(view, R.id.id_radio_group_gender, "field 'mRadioGroupGender'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClick'");
    target.mBtnDelete = (Button) finder.castView(view, R.id.btn_delete, "field 'mBtnDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The update-avatar label has no field; it is looked up only to attach the shared click
    // handler.
    view = finder.findRequiredView(source, R.id.tv_update_avatar, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Clears the nine view fields bound above but leaves the click listeners in place.
   */
  @Override
  public void unbind(T target) {
    target.mBabyName = null;
    target.mBabyBirthday = null;
    target.tvAdvice = null;
    target.mBtnFinish = null;
    target.mBabyAvatar = null;
    target.mRadioBoy = null;
    target.mRadioGirl = null;
    target.mRadioGroupGender = null;
    target.mBtnDelete = null;
  }
}
