/*
 * Puts the views of AddEditAlarmActivity's layout into its fields and sends their clicks to one
 * handler. bind looks up each id in source through the finder and casts it into the matching
 * target field. For nine of the ids it also installs a DebouncingOnClickListener that forwards to
 * target.onViewClick, which tells the views apart by id. unbind nulls the fourteen fields that
 * bind filled and leaves the click listeners in place.
 */
package com.minonix.rtoyapp.alarm.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.spinnerwheel.WheelVerticalView;

// Generated code from Butter Knife. Do not modify!
public class AddEditAlarmActivity$$ViewBinder<T extends AddEditAlarmActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids fails here instead
   * of leaving a null field. The quoted description names the field or method that needed the
   * view, for the failure message. The single view variable is reused for each lookup, so each
   * listener has to be attached before the next assignment replaces it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleTV'");
    target.mTitleTV = finder.castView(view, R.id.title, "field 'mTitleTV'");
    view = finder.findRequiredView(source, R.id.butn_right, "field 'mRightTV' and method 'onViewClick'");
    target.mRightTV = finder.castView(view, R.id.butn_right, "field 'mRightTV'");
    // The debouncing listener drops a click that follows right after one it has just handled,
    // which keeps a double tap on save from sending the alarm twice. Every listener in this method
    // forwards to the same onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.alarm_type_getup, "field 'mAlarmTypeGetupTV' and method 'onViewClick'");
    target.mAlarmTypeGetupTV = finder.castView(view, R.id.alarm_type_getup, "field 'mAlarmTypeGetupTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.alarm_type_eat, "field 'mAlarmTypeEatTV' and method 'onViewClick'");
    target.mAlarmTypeEatTV = finder.castView(view, R.id.alarm_type_eat, "field 'mAlarmTypeEatTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.alarm_type_drink, "field 'mAlarmTypeDrinkTV' and method 'onViewClick'");
    target.mAlarmTypeDrinkTV = finder.castView(view, R.id.alarm_type_drink, "field 'mAlarmTypeDrinkTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.alarm_type_rest, "field 'mAlarmTypeRestTV' and method 'onViewClick'");
    target.mAlarmTypeRestTV = finder.castView(view, R.id.alarm_type_rest, "field 'mAlarmTypeRestTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.alarm_type_custom, "field 'mAlarmTypeCustomTV' and method 'onViewClick'");
    target.mAlarmTypeCustomTV = finder.castView(view, R.id.alarm_type_custom, "field 'mAlarmTypeCustomTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // From the hour wheel through the content text, views only fill fields and get no listener.
    // The activity's own code reads or changes the two wheels, the custom-name layout and text,
    // the repeat label and the content text.
    view = finder.findRequiredView(source, R.id.start_hour, "field 'mHourView'");
    target.mHourView = finder.castView(view, R.id.start_hour, "field 'mHourView'");
    view = finder.findRequiredView(source, R.id.start_min, "field 'mMinView'");
    target.mMinView = finder.castView(view, R.id.start_min, "field 'mMinView'");
    view = finder.findRequiredView(source, R.id.custom_alarm_layout, "field 'mCustomAlarmLayout'");
    target.mCustomAlarmLayout = finder.castView(view, R.id.custom_alarm_layout, "field 'mCustomAlarmLayout'");
    view = finder.findRequiredView(source, R.id.custom_alarm_name, "field 'mCustomAlarmNameET'");
    target.mCustomAlarmNameET = finder.castView(view, R.id.custom_alarm_name, "field 'mCustomAlarmNameET'");
    view = finder.findRequiredView(source, R.id.repeat_time, "field 'mRepeatTV'");
    target.mRepeatTV = finder.castView(view, R.id.repeat_time, "field 'mRepeatTV'");
    view = finder.findRequiredView(source, R.id.alarm_content, "field 'mAlarmContentET'");
    target.mAlarmContentET = finder.castView(view, R.id.alarm_content, "field 'mAlarmContentET'");
    view = finder.findRequiredView(source, R.id.delete_btn, "field 'mDeleteTV' and method 'onViewClick'");
    target.mDeleteTV = finder.castView(view, R.id.delete_btn, "field 'mDeleteTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // butn_left and repeat_content get click handling but no field, which is why unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.butn_left, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.repeat_content, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Nulls exactly the fields bind assigned, in the same order, so the target stops holding these
   * view references; anything that reads these fields after this gets null.
   */
  @Override public void unbind(T target) {
    target.mTitleTV = null;
    target.mRightTV = null;
    target.mAlarmTypeGetupTV = null;
    target.mAlarmTypeEatTV = null;
    target.mAlarmTypeDrinkTV = null;
    target.mAlarmTypeRestTV = null;
    target.mAlarmTypeCustomTV = null;
    target.mHourView = null;
    target.mMinView = null;
    target.mCustomAlarmLayout = null;
    target.mCustomAlarmNameET = null;
    target.mRepeatTV = null;
    target.mAlarmContentET = null;
    target.mDeleteTV = null;
  }
}
