/*
 * Panel of device controls (light, child lock, power timer, alarm list) that passes user intent to
 * a DeviceControlListener instead of acting itself. The host calls setIsOpenOfLight, setChildLock,
 * setTimeAlarm and setTimerSelected to mirror device state. onClick reads the cached light and
 * lock flags to choose between on and off requests, so the icons change only when the host reports
 * the new state back. The power icon opens a BottomOptionDialog whose option views also route
 * their clicks into this onClick, told apart by their ids.
 */
package com.minonix.rtoyapp.baby.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.alarm.ui.activity.AlarmListActivity;
import com.minonix.rtoyapp.common.dialog.BottomOptionDialog;
import com.minonix.rtoyapp.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DeviceControlView extends RelativeLayout implements View.OnClickListener {
    public static final String TAG = "DeviceControlView";
    /**
     * Request code handed to AlarmListActivity.launch when the alarm icon is tapped.
     */
    public static final int REQUEST_CODE_ALARM = 0x19;

    public interface DeviceControlListener {
        void onTurnOnLight();

        void onTurnOffLight();

        void onShutdown(int timer);

        void onRestart();

        void onCancelShutdown();

        void onTurnOnChildLock();

        void onTurnOffChildLock();

        void onChangeVolume(int volume);
    }

    /**
     * These hold the last state reported by the host; they only decide which listener method a tap
     * calls and are never changed by the tap itself.
     */
    private boolean lightOn = false;
    private boolean childLockOn = false;
    ImageView lightIcon;
    ImageView childLockIcon;
    TextView timerText;
    ImageView powerIcon;
    ImageView alarmIcon;

    private DeviceControlListener deviceControlListener;

    public DeviceControlView(Context context) {
        this(context, null);
    }

    public DeviceControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with attachToRoot true, so the layout's views become children of this
        // RelativeLayout and the findViewById calls below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.view_device_control, this, true);
        lightIcon = (ImageView) findViewById(R.id.iv_light);
        childLockIcon = (ImageView) findViewById(R.id.iv_child_lock);
        childLockIcon.setOnClickListener(this);
        timerText = (TextView) findViewById(R.id.timer_tv);
        powerIcon = (ImageView) findViewById(R.id.iv_power);
        findViewById(R.id.iv_light).setOnClickListener(this);
        powerIcon.setOnClickListener(this);

        alarmIcon = (ImageView) findViewById(R.id.iv_alarm);
        alarmIcon.setOnClickListener(this);
    }


    /**
     * Returns one and a half quarters of the screen width; for a 1080 px wide screen that is 270 +
     * 135 = 405.
     */
    private int getMiddleX() {
        int width = (int) (DensityUtil.getWidthInPx(getContext()) / 4f);
        return width + (width / 2);
    }


    public void setDeviceControlListener(DeviceControlListener deviceControlListener) {
        this.deviceControlListener = deviceControlListener;
    }

    public void setIsOpenOfLight(boolean open) {
        lightOn = open;
        lightIcon.setSelected(lightOn);
    }

    /**
     * Shows the remaining delay as HH:MM with seconds dropped and marks the power icon selected;
     * zero or negative restores the default label. For example 5400 gives hour 1 and minute 30,
     * shown as 01:30, while 59 seconds shows 00:00. Hours are not capped at 24.
     */
    public void setTimeAlarm(int delaySeconds) {
        if (delaySeconds > 0) {
            int hour = delaySeconds / 3600;
            int min = (delaySeconds - hour * 3600) / 60;
            timerText.setText((hour < 10 ? "0" : "") + hour + ":" + (min < 10 ? "0" : "") + min);
            powerIcon.setSelected(true);
        } else {
            powerIcon.setSelected(false);
            timerText.setText(R.string.timer_shutdown);
        }
    }

    public void setChildLock(boolean opened) {
        this.childLockOn = opened;
        childLockIcon.setSelected(opened);
    }

    /**
     * Only marks the alarm icon selected; it has no effect on what tapping it does.
     */
    public void setTimerSelected(boolean selected){
        alarmIcon.setSelected(selected);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_light:
                if (deviceControlListener != null) {
                    // The request follows the cached flag: with lightOn false a tap asks the
                    // listener to turn the light on.
                    if (lightOn) {
                        deviceControlListener.onTurnOffLight();
                    } else {
                        deviceControlListener.onTurnOnLight();
                    }
                }
                break;
            case R.id.iv_power:
                // A new dialog is built on every tap; each option is a TextView with this view as
                // its click listener, so choosing one comes back through this switch under the
                // option's id.
                BottomOptionDialog dialog = new BottomOptionDialog(getContext());
                List<BottomOptionDialog.OptionItem> optionItems = new ArrayList<>();
                optionItems.add(new BottomOptionDialog.OptionItem(createOptionItem(getContext().getString(R.string.shutdown_min, 10), R.id.option_item_10min), this));
                optionItems.add(new BottomOptionDialog.OptionItem(createOptionItem(getContext().getString(R.string.shutdown_min, 20), R.id.option_item_20min), this));
                optionItems.add(new BottomOptionDialog.OptionItem(createOptionItem(getContext().getString(R.string.shutdown_min, 30), R.id.option_item_30min), this));
                optionItems.add(new BottomOptionDialog.OptionItem(createOptionItem(getContext().getString(R.string.shutdown_min, 60), R.id.option_item_60min), this));
                optionItems.add(new BottomOptionDialog.OptionItem(createOptionItem(getContext().getString(R.string.restart), R.id.option_item_restart), this));
                optionItems.add(new BottomOptionDialog.OptionItem(createOptionItem(getContext().getString(R.string.shutdown_now), R.id.option_item_shutdown), this));
                optionItems.add(new BottomOptionDialog.OptionItem(createOptionItem(getContext().getString(R.string.cancel_shutdwon_alarm), R.id.option_item_cancel), this));
                dialog.addOptionItems(optionItems);
                dialog.setShowCancel(false);
                dialog.show();
                break;
            case R.id.option_item_restart:
                if (deviceControlListener != null) {
                    deviceControlListener.onRestart();
                }
                break;
            case R.id.option_item_shutdown:
                if (deviceControlListener != null) {
                    // Zero requests an immediate shutdown, unlike the timed options below, which
                    // pass a time of day in seconds.
                    deviceControlListener.onShutdown(0);
                }
                break;
            case R.id.option_item_10min:
            case R.id.option_item_20min:
            case R.id.option_item_30min:
            case R.id.option_item_60min:
                //current timer in current day;
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);
                int timer = 0;
                switch (v.getId()) {
                    case R.id.option_item_10min:
                        timer = 60 * 10;
                        break;
                    case R.id.option_item_20min:
                        timer = 60 * 20;
                        break;
                    case R.id.option_item_30min:
                        timer = 60 * 30;
                        break;
                    case R.id.option_item_60min:
                        timer = 60 * 60;
                        break;
                }
                // The shutdown target is seconds since local midnight plus the chosen delay. At
                // 14:05:30 with 20 minutes chosen, 50730 + 1200 = 51930. The sum wraps at a day,
                // so 23:50 with 30 minutes gives 00:20.
                int currentTimer = hour * 3600 + minute * 60 + second;
                timer = (timer + currentTimer) % (24 * 3600);
                Log.d(TAG, hour + ":" + minute + ":" + second + " timer:" + timer);
                if (deviceControlListener != null) {
                    deviceControlListener.onShutdown(timer);
                }
                break;
            case R.id.option_item_cancel:
                if (deviceControlListener != null) {
                    deviceControlListener.onCancelShutdown();
                }
                break;
            case R.id.iv_child_lock:
                if (deviceControlListener != null) {
                    if (childLockOn) {
                        deviceControlListener.onTurnOffChildLock();
                    } else {
                        deviceControlListener.onTurnOnChildLock();
                    }
                }
                break;
            case R.id.iv_alarm:
                // Launching needs an Activity; when the view sits in a non-Activity context the
                // tap does nothing.
                if(getContext() instanceof Activity) {
                    AlarmListActivity.launch((Activity) getContext(), REQUEST_CODE_ALARM);
                }
                break;
        }
    }

    /**
     * Builds one option row; its id is what onClick switches on, so each row must get a distinct
     * option id.
     */
    @NonNull
    private TextView createOptionItem(String txt, int id) {
        TextView itemView = new TextView(getContext());
        itemView.setBackgroundColor(getResources().getColor(R.color.white));
        itemView.setText(txt);
        itemView.setId(id);
        // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.f17));
        itemView.setTextColor(getResources().getColor(R.color.input_color));
        int padding = (int) getResources().getDimension(R.dimen.option_item_padding);
        itemView.setPadding(padding, padding, padding, padding);
        itemView.setGravity(Gravity.CENTER);
        return itemView;
    }
}
