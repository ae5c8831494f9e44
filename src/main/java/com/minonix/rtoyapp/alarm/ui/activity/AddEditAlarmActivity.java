/*
 * Creates a new alarm or edits an existing one, depending on the extra_mode value that the two
 * static starters put in the intent. initViews reads the extras and sets up the type buttons and
 * the hour and minute wheels, then fills them from the passed AlarmEntity or from defaults. From
 * then on, every action changes the alarmEntity field. onViewClick picks a type, edits the repeat
 * days, asks before deleting, or calls saveAlarm. saveAlarm validates the input and hands the
 * entity to the presenter, whose results come back through the view callbacks here, and each
 * success closes the screen.
 */
package com.minonix.rtoyapp.alarm.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.alarm.AlarmUtils;
import com.minonix.rtoyapp.alarm.adapter.TimeWheelAdapter;
import com.minonix.rtoyapp.alarm.presenter.AddEditAlarmPresenter;
import com.minonix.rtoyapp.alarm.presenter.AddEditAlarmPresenterImpl;
import com.minonix.rtoyapp.alarm.ui.view.AddEditActivityView;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.common.dialog.DaysPickerDialog;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.spinnerwheel.AbstractWheel;
import com.minonix.rtoyapp.spinnerwheel.OnWheelScrollListener;
import com.minonix.rtoyapp.spinnerwheel.WheelVerticalView;

import java.util.Calendar;

public class AddEditAlarmActivity extends PlusBaseActivity implements AddEditActivityView {

    public static final String TAG = AddEditAlarmActivity.class.getSimpleName();
    @Bind(R.id.title)
    TextView            mTitleTV; // title view
    @Bind(R.id.butn_right)
    TextView            mRightTV; // right btn
    @Bind(R.id.alarm_type_getup)
    TextView            mAlarmTypeGetupTV; // 起床
    @Bind(R.id.alarm_type_eat)
    TextView            mAlarmTypeEatTV; // 吃饭
    @Bind(R.id.alarm_type_drink)
    TextView            mAlarmTypeDrinkTV; // 喝水
    @Bind(R.id.alarm_type_rest)
    TextView            mAlarmTypeRestTV; // 睡觉
    @Bind(R.id.alarm_type_custom)
    TextView            mAlarmTypeCustomTV; // 自定义
    @Bind(R.id.start_hour)
    WheelVerticalView   mHourView; // 小时选择view
    @Bind(R.id.start_min)
    WheelVerticalView   mMinView; // 分钟选择view
    @Bind(R.id.custom_alarm_layout)
    ViewGroup           mCustomAlarmLayout; // 自定义闹钟名称layout
    @Bind(R.id.custom_alarm_name)
    EditText            mCustomAlarmNameET; // 自定义闹钟名称
    @Bind(R.id.repeat_time)
    TextView            mRepeatTV; // 重复
    @Bind(R.id.alarm_content)
    EditText            mAlarmContentET; // 闹钟提示语

    @Bind(R.id.delete_btn)
    TextView mDeleteTV;
    /**
     * Created in attachPresenter and set back to null in detachPresenter; every add, edit and
     * delete goes through it.
     */
    private AddEditAlarmPresenter presenter;
    /**
     * The type button shown as chosen. Its Integer tag (1 to 5, set in initViews) is the type that
     * saveAlarm stores, and it must never be null because selectAlarmType and saveAlarm both read
     * that tag.
     */
    private TextView selectedTypeTV;
    private TimeWheelAdapter hourAdapter, minAdapter;
    /**
     * 1 means add; saveAlarm calls addAlarm only for 1 and editAlarm for any other value.
     */
    private int mode = 1; //默认新增
    /**
     * The entity being edited, or a fresh one for a new alarm; type, name, timer, repeat and extra
     * are written into it before it goes to the presenter.
     */
    private AlarmEntity alarmEntity;

    // extra_mode: 1 新增, 2 编辑（编辑时需传入 extra_alarm_entity）
    public static void startAddAlarm(Context context) {
        Intent intent = new Intent(context, AddEditAlarmActivity.class);
        intent.putExtra("extra_mode", 1);
        context.startActivity(intent);
    }

    /**
     * Mode 2 makes initViews require the entity and fill the form from it.
     */
    public static void startEditAlarm(Context context, AlarmEntity entity) {
        Intent intent = new Intent(context, AddEditAlarmActivity.class);
        intent.putExtra("extra_mode", 2);
        intent.putExtra("extra_alarm_entity", entity);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override protected int getLayoutResID() {
        return R.layout.activity_add_edit_alarm;
    }

    @Override protected void attachPresenter() {
        presenter = new AddEditAlarmPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onPause() {
        super.onPause();
    }

    private void initViews() {

        // A missing extra defaults to 1, so a launch without extras opens in add mode.
        mode = getIntent().getIntExtra("extra_mode", 1);

        alarmEntity = (AlarmEntity) getIntent().getSerializableExtra("extra_alarm_entity");

        // Edit mode has no entity to change without this extra, so the screen shows an error and
        // closes before touching any views.
        if (mode == 2 && alarmEntity == null) {
            Toaster.show(getString(R.string.param_error));
            finish();
            return;
        }

        //标题栏
        mTitleTV.setText(mode == 1 ? getString(R.string.add_alarm) :
            getString(R.string.edit_alarm));
        mRightTV.setVisibility(View.VISIBLE);
        mRightTV.setText(R.string.butn_save);

        //闹钟类型
        mAlarmTypeCustomTV.setTag(1);
        // These tags are the numeric alarm types that saveAlarm stores and that the edit switch
        // below maps back to buttons: custom 1, getup 2, eat 3, drink 4, rest 5.
        mAlarmTypeDrinkTV.setTag(4);
        mAlarmTypeEatTV.setTag(3);
        mAlarmTypeGetupTV.setTag(2);
        mAlarmTypeRestTV.setTag(5);
        //默认选中起床
        selectedTypeTV = mAlarmTypeGetupTV;
        // Getup starts as the chosen type, and its default content text is shown. This assignment
        // has to come before any selectAlarmType call, because that method reads this field's tag
        // and ignores the button that is already chosen.
        mAlarmContentET.setText(
            AlarmUtils.getTypeAlarmContent(((Integer) selectedTypeTV.getTag()).intValue()));

        //时间 选择器
        hourAdapter = new TimeWheelAdapter(this, mHourView);
        // Each adapter is told when its wheel starts and stops scrolling. The item index is taken
        // as the value itself, both when the wheels are set below and when saveAlarm reads them.
        hourAdapter.setMode(1);//小时模式
        mHourView.setViewAdapter(hourAdapter);
        mHourView.addScrollingListener(new OnWheelScrollListener() {
            @Override public void onScrollingStarted(AbstractWheel wheel) {
                hourAdapter.notifyDataChangedEventStart();
            }

            @Override public void onScrollingFinished(AbstractWheel wheel) {
                hourAdapter.notifyDataChangedEventFilish();
            }
        });
        minAdapter = new TimeWheelAdapter(this, mMinView);
        minAdapter.setMode(2);//分钟模式
        mMinView.setViewAdapter(minAdapter);
        mMinView.addScrollingListener(new OnWheelScrollListener() {
            @Override public void onScrollingStarted(AbstractWheel wheel) {
                minAdapter.notifyDataChangedEventStart();
            }

            @Override public void onScrollingFinished(AbstractWheel wheel) {
                minAdapter.notifyDataChangedEventFilish();
            }
        });

        //编辑
        if (alarmEntity != null) {
            // Maps the stored type back to its button; choosing custom also shows the name field,
            // which is then filled in. A type outside 1 to 5 matches no case and leaves getup
            // chosen.
            switch (alarmEntity.getType()) {
                case 1:
                    selectAlarmType(mAlarmTypeCustomTV);
                    mCustomAlarmNameET.setText(alarmEntity.getName());
                    break;
                case 4:
                    selectAlarmType(mAlarmTypeDrinkTV);
                    break;
                case 3:
                    selectAlarmType(mAlarmTypeEatTV);
                    break;
                case 2:
                    selectAlarmType(mAlarmTypeGetupTV);
                    break;
                case 5:
                    selectAlarmType(mAlarmTypeRestTV);
                    break;
            }
            // timer counts seconds. For 27000, hour = 27000 / 3600 = 7 and min = (27000 - 25200) /
            // 60 = 30, so the wheels show 7:30; leftover seconds are dropped.
            int timer = alarmEntity.getTimer();
            int hour = timer / 3600;
            int min = (timer - (hour * 3600)) / 60;
            mHourView.setCurrentItem(hour);
            mMinView.setCurrentItem(min);
            String repeat = AlarmUtils.getRepeatString(alarmEntity.getRepeat());
            // An empty repeat description is shown as never.
            mRepeatTV.setText(TextUtils.isEmpty(repeat) ? getString(R.string.never) : repeat);
            // This runs after the type switch on purpose: selectAlarmType replaces the content
            // with the type's default text, which would otherwise overwrite the saved content.
            mAlarmContentET.setText(alarmEntity.getExtra());
            mDeleteTV.setVisibility(View.VISIBLE);
        } else {
            mRepeatTV.setText(R.string.never);
            mDeleteTV.setVisibility(View.GONE);
            // A new entity starts with getup's type and the device's current hour and minute. Its
            // repeat value is not set here and changes only when the user completes a day
            // selection.
            alarmEntity = new AlarmEntity();
            alarmEntity.setType(((Integer) selectedTypeTV.getTag()).intValue());
            //默认是当前系统时间的小时分钟
            Calendar cal = Calendar.getInstance();
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int min = cal.get(Calendar.MINUTE);
            mHourView.setCurrentItem(hour);
            mMinView.setCurrentItem(min);
        }
    }

    /**
     * 添加成功
     *
     * @param entity 新闹钟数据实体
     */
    @Override public void addAlarmSuccess(AlarmEntity entity) {
        // Success closes the screen; the returned entity is not used here.
        Toaster.show(getString(R.string.add_alarm_success));
        finish();
    }

    /**
     * 添加失败
     *
     * @param code 错误码
     */
    @Override public void addAlarmFailed(int code) {
        // Uses the message registered for the error code, or the generic add-failure text when
        // none is found.
        String msg = ErrorCodeData.getErrorMsg(code);
        Toaster.show(TextUtils.isEmpty(msg) ? getString(R.string.add_alarm_failed) : msg);
    }

    /**
     * 编辑成功
     *
     * @param entity 新闹钟数据实体
     */
    @Override public void editAlarmSuccess(AlarmEntity entity) {
        Toaster.show(getString(R.string.edit_alarm_success));
        finish();
    }

    /**
     * 编辑失败
     *
     * @param code 错误码
     */
    @Override public void editAlarmFailed(int code) {
        // Same fallback as addAlarmFailed, using the edit-failure text.
        String msg = ErrorCodeData.getErrorMsg(code);
        Toaster.show(TextUtils.isEmpty(msg) ? getString(R.string.edit_alarm_failed) : msg);
    }

    /**
     * 删除成功
     *
     * @param entity 闹钟数据
     */
    @Override public void deleteAlarmSuccess(AlarmEntity entity) {
        Toaster.show(getString(R.string.delete_alarm_success));
        finish();
    }

    /**
     * 删除失败
     *
     * @param code 错误码
     */
    @Override public void deleteAlarmFailed(int code) {
        // Shows the message looked up for the code, with no fallback text.
        Toaster.show(ErrorCodeData.getErrorMsg(code));
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({
        R.id.butn_right, R.id.alarm_type_getup, R.id.alarm_type_eat, R.id.alarm_type_drink,
        R.id.alarm_type_rest, R.id.alarm_type_custom, R.id.repeat_content, R.id.delete_btn,
        R.id.butn_left
    }) public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.butn_left:
                // 返回
                onBackPressed();
                break;
            case R.id.alarm_type_getup:
            case R.id.alarm_type_eat:
            case R.id.alarm_type_drink:
            case R.id.alarm_type_rest:
            case R.id.alarm_type_custom:
                //类型选择
                selectAlarmType(view);
                break;
            case R.id.repeat_content:
                //重复
                DaysPickerDialog pickerDialog =
                    new DaysPickerDialog(this, AlarmUtils.getRepeatDays(alarmEntity.getRepeat()));
                // The dialog opens with the days parsed from the current repeat value; alarmEntity
                // changes only when a selection is completed.
                pickerDialog.setOnSelectCompleteListener(
                    new DaysPickerDialog.OnSelectCompleteListener() {
                        @Override public void onSelectComplete(String[] days) {
                            // Joins the chosen days with commas, e.g. {"1","3","5"} becomes
                            // "1,3,5", with no trailing comma.
                            StringBuffer sb = new StringBuffer();
                            int length = days.length;
                            for (int i = 0; i < length; i++) {
                                sb.append(days[i]);
                                if (i != length - 1) {
                                    sb.append(",");
                                }
                            }
                            String repeatStr = sb.toString();
                            String repeatTxt = AlarmUtils.getRepeatString(repeatStr);
                            // When the joined days produce an empty description, the alarm is
                            // stored as "-1" and shown as never, the same label initViews uses.
                            if (TextUtils.isEmpty(repeatTxt)) {
                                repeatStr = "-1";
                                repeatTxt = getString(R.string.never);
                            }
                            mRepeatTV.setText(repeatTxt);
                            alarmEntity.setRepeat(repeatStr);
                            Log.d(TAG, "repeat str is:" + repeatStr);
                        }
                    });
                pickerDialog.show();
                break;
            case R.id.delete_btn:
                //show dialog
                CustomDialog dialog = new CustomDialog(this);
                // Deletion waits for confirmation; only the confirm button sends the current
                // entity to the presenter.
                dialog.setMessage(getString(R.string.delete_alarm_tips));
                dialog.setCancel(R.string.butn_cancel, null);
                dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        //delete
                        presenter.deleteAlarm(alarmEntity);
                    }
                });
                dialog.show();
                break;
            case R.id.butn_right:
                saveAlarm();
                break;
        }
    }

    private void saveAlarm() {
        // The chosen button's tag sets the type. Preset types take their name from AlarmUtils,
        // while custom needs non-empty text and stops the save with a hint if the text is blank.
        int type = ((Integer) selectedTypeTV.getTag()).intValue();
        alarmEntity.setType(type);
        if (type != 1) {
            alarmEntity.setName(AlarmUtils.getTypeName(type));
        } else {
            String name = mCustomAlarmNameET.getText().toString();
            if (TextUtils.isEmpty(name)) {
                Toaster.show(getString(R.string.custom_alarm_name_empty_tips));
                return;
            }
            alarmEntity.setName(name);
        }
        // Reverses the split in initViews: 7 and 30 give 7*3600 + 30*60 = 27000 seconds.
        int hour = mHourView.getCurrentItem();
        int min = mMinView.getCurrentItem();
        int timerInt = hour * 60 * 60 + min * 60;
        alarmEntity.setTimer(timerInt);
        String extra = mAlarmContentET.getText().toString();
        // Type, name and timer are already written to alarmEntity before this check, so a rejected
        // save leaves them changed until the next save rewrites them.
        if (TextUtils.isEmpty(extra)) {
            Toaster.show(getString(R.string.alarm_tips_empty));
            return;
        }
        alarmEntity.setExtra(extra);
        //save the alarm
        if (mode == 1) {
            presenter.addAlarm(alarmEntity);
        } else {
            presenter.editAlarm(alarmEntity);
        }
    }

    /**
     * 闹钟类型选择
     */
    private void selectAlarmType(View view) {
        // Clicking the type that is already chosen does nothing, so the user's content text is not
        // reset.
        if (selectedTypeTV == view) {
            return;
        }
        // Only custom (type 1) shows the name layout, and any other type hides it. The content
        // text is then replaced by the new type's default, discarding anything typed.
        int type = ((Integer) view.getTag()).intValue();
        TextView currSelTV = (TextView) view;
        if (type == 1) {
            mCustomAlarmLayout.setVisibility(View.VISIBLE);
        } else {
            mCustomAlarmLayout.setVisibility(View.GONE);
        }
        //set the selected condition
        currSelTV.setTextColor(getResources().getColor(R.color.color_4a4a4a));
        currSelTV.setCompoundDrawablesWithIntrinsicBounds(0,
            AlarmUtils.getSelTypeResId(type), 0, 0);
        //set unselected status
        selectedTypeTV.setTextColor(getResources().getColor(R.color.color_9b9b9b));
        // The old button is restyled from its own tag before selectedTypeTV moves to the new one.
        // Reassigning first would restyle the new button as unselected.
        selectedTypeTV.setCompoundDrawablesWithIntrinsicBounds(0, AlarmUtils.getNorTypeResId(
            ((Integer) selectedTypeTV.getTag()).intValue()), 0, 0);
        //set the default alarm content
        mAlarmContentET.setText(AlarmUtils.getTypeAlarmContent(type));
        selectedTypeTV = currSelTV;
    }
}
