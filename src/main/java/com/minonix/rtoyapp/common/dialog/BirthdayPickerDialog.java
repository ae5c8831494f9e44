/*
 * Shows three wheels for year, month and day and reports the choice through confirm or cancel
 * listeners. setDefault turns a year-month-day string into wheel indexes, and initViews applies
 * those indexes once when it sets up the wheels, so a default only takes effect if it is set
 * before initViews runs. The year index counts back from the current year, while the month and day
 * indexes sit one below the numbers they stand for. Each wheel's adapter draws the selected row
 * larger and in blue only while that wheel is still. A finished flag lets only the first dismiss
 * path close the dialog and fire a listener.
 */
package com.minonix.rtoyapp.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.spinnerwheel.AbstractWheel;
import com.minonix.rtoyapp.spinnerwheel.OnWheelScrollListener;
import com.minonix.rtoyapp.spinnerwheel.adapters.AbstractWheelTextAdapter;
import com.minonix.rtoyapp.utils.Util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BirthdayPickerDialog extends BaseDialog{
    private View windowView;
    private View layoutView;
    private View confirmView;
    private AbstractWheel yearWheel;
    private AbstractWheel monthWheel;
    private AbstractWheel dayWheel;
    private int itemLayoutId;
    /**
     * Set by the first call to dismiss(int) and never reset, so later taps or back presses on the
     * same instance do nothing.
     */
    private boolean finished = false;
    /**
     * Year read from the device clock at construction; index 0 of the year wheel stands for it.
     */
    private int currentYear;
    private DialogInterface.OnClickListener confirmListener;
    private DialogInterface.OnClickListener cancelListener;
    private String defaultTime;
    /**
     * Wheel positions from setDefault; all start at 0, which selects the current year and the
     * first month and day rows.
     */
    private int yearIndex;
    private int monthIndex;
    private int dayIndex;
    private WheelAdapter yearAdapter;
    private WheelAdapter monthAdapter;
    private WheelAdapter dayAdapter;
    public static final String BIRTHDAY_SPILTER = "-";

    public BirthdayPickerDialog(Context mContext) {
        super(mContext);
        this.mContext = mContext;

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Calendar calender = Calendar.getInstance(Locale.CHINA);
        calender.setTime(new Date());
        this.currentYear = calender.get(Calendar.YEAR);
    }


    @Override
    public int getContentResourceId() {
        return R.layout.dialog_birthday_picker;
    }

    @Override
    public void initViews() {
        // Must be set before the adapters are built, because each WheelAdapter passes it to its
        // superclass.
        itemLayoutId = R.layout.item_time_picker;
        windowView = findViewById(R.id.window);
        layoutView = findViewById(R.id.layout);
        layoutView = findViewById(R.id.layout);
        yearWheel = (AbstractWheel) findViewById(R.id.start_year);
        monthWheel = (AbstractWheel) findViewById(R.id.start_month);
        dayWheel = (AbstractWheel) findViewById(R.id.start_day);

        confirmView = findViewById(R.id.confirm_time);
        // The listener may have been stored before the views existed; calling setConfirm again now
        // attaches the click handler to the confirm view.
        setConfirm(confirmListener);

        yearAdapter = new WheelAdapter(mContext, yearWheel);
        yearAdapter.setFieldType(1);
        yearWheel.setViewAdapter(yearAdapter);
        // Scroll start and end flip the adapter's scrolling flag and redraw, so the highlight
        // moves to the new row only after the wheel stops.
        yearWheel.addScrollingListener(new OnWheelScrollListener() {
           @Override
           public void onScrollingStarted(AbstractWheel wheel) {
                yearAdapter.notifyScrollStarted();
           }

           @Override
           public void onScrollingFinished(AbstractWheel wheel) {
               yearAdapter.notifyScrollFinished();
           }
        });
        yearWheel.setCurrentItem(yearIndex);

        monthAdapter = new WheelAdapter(mContext, monthWheel);
        monthAdapter.setFieldType(2);
        monthWheel.setViewAdapter(monthAdapter);
        // Month and day wrap around, but the year wheel stops at its first and last rows.
        monthWheel.setCyclic(true);
        monthWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                monthAdapter.notifyScrollStarted();
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                monthAdapter.notifyScrollFinished();
            }
        });
        monthWheel.setCurrentItem(monthIndex);

        dayAdapter = new WheelAdapter(mContext, dayWheel);
        dayAdapter.setFieldType(3);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCyclic(true);
        dayWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                dayAdapter.notifyScrollStarted();
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                dayAdapter.notifyScrollFinished();
            }
        });
        dayWheel.setCurrentItem(dayIndex);

        findViewById(R.id.window).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behavior 3 reports a cancel only when mDismissIsCancel is set.
                dismiss(3);
            }
        });

        // Taps inside the panel, beside the wheels, keep the picker open.
        findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(3);
            }
        });

        // The cancel button also uses behavior 3, not 2, so cancelListener runs here only when
        // mDismissIsCancel is true.
        findViewById(R.id.cancel_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(3);
            }
        });
    }

    /**
     * An empty string, a string that does not split into three parts, or a non-numeric part leaves
     * all three indexes unchanged. All three parts are parsed before any index is assigned, so a
     * bad day cannot leave a half-applied year.
     */
    public void setDefault(String birthday) {
        try {
            if (TextUtils.isEmpty(birthday))
                return;

            defaultTime = birthday;
            if (TextUtils.isEmpty(defaultTime)) {
                return;
            }

            // expected form: year-month-day
            String[] timeArray = defaultTime.split(BIRTHDAY_SPILTER);
            if(timeArray == null || timeArray.length != 3) {
                return;
            }

            int inputYear = Integer.parseInt(timeArray[0]);
            int inputMonth = Integer.parseInt(timeArray[1]);
            int inputDay = Integer.parseInt(timeArray[2]);

            // For a year three before the current one, month 5 and day 9, this gives yearIndex 3,
            // monthIndex 4 and dayIndex 8.
            yearIndex = currentYear - inputYear;
            monthIndex = inputMonth - 1;
            dayIndex = inputDay - 1;
        }catch (Exception e) {

        }

    }

    @Override
    public void onBackPressed() {
        dismiss(3);
    }

    // behavior: 1 = confirm, 2 = cancel, anything else = plain dismiss
    private void dismiss(int behavior) {
        if(finished) {
            return;
        } else {
            finished = true;
        }
        dismiss();
        if(behavior == 1) {
            if(confirmListener != null) {
                confirmListener.onClick(BirthdayPickerDialog.this, DialogInterface.BUTTON_POSITIVE);
            }
        } else if(behavior == 2) {
            if(cancelListener != null) {
                cancelListener.onClick(BirthdayPickerDialog.this, DialogInterface.BUTTON_NEGATIVE);
            }
        } else if(mDismissIsCancel){
            if(cancelListener != null) {
                cancelListener.onClick(BirthdayPickerDialog.this, DialogInterface.BUTTON_NEGATIVE);
            }
        }
    }

    public void setCancel(DialogInterface.OnClickListener cl) {
        this.cancelListener = cl;
    }

    /**
     * Uses the same Util helpers that label the wheel rows, joined by the separator, so the text
     * matches what the wheels show.
     */
    public String getSectionTime() {
        StringBuilder time = new StringBuilder();
        time.append(Util.processYearNumer(yearWheel.getCurrentItem(), currentYear)).append(BIRTHDAY_SPILTER)
                .append(Util.processMonthNumer(monthWheel.getCurrentItem())).append(BIRTHDAY_SPILTER)
                .append(Util.processDayNumer(dayWheel.getCurrentItem()));
        return time.toString();
    }

    public int getYear() {
        // Reverses the year index: index 0 is the current year, and index 2 is two years earlier.
        return currentYear - yearWheel.getCurrentItem();
    }

    public int getMonth() {
        // Returns the raw wheel index, which is one less than the month number setDefault reads,
        // so index 0 pairs with month 1; getDay works the same way.
        return monthWheel.getCurrentItem();
    }

    public int getDay() {
        return dayWheel.getCurrentItem();
    }

    /**
     * Before initViews the confirm view is null and only the listener is stored; initViews calls
     * this again to attach the click handler.
     */
    public void setConfirm(DialogInterface.OnClickListener cl) {
        this.confirmListener = cl;

        if(confirmView != null) {
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss(1);
                }
            });
        }
    }

    class WheelAdapter extends AbstractWheelTextAdapter {
        // 1 = year, 2 = month, 3 = day
        private int fieldType = 0;
        private boolean scrolling = false;

        private AbstractWheel wheel;

        protected WheelAdapter(Context context, AbstractWheel wheel) {
            super(context, itemLayoutId, 0);
            this.wheel = wheel;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Rows get no text here because getItem writes both labels itself.
            return "";
        }

        public void notifyScrollFinished() {
            scrolling = false;
            super.notifyDataChangedEvent();
        }

        public void notifyScrollStarted() {
            scrolling = true;
            super.notifyDataChangedEvent();
        }


        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            TextView numberTv = ((TextView) view.findViewById(R.id.text));
            TextView descTv = ((TextView) view.findViewById(R.id.desc));

            if(fieldType == 1){
                numberTv.setText(Util.processYearNumer(index, currentYear));
                descTv.setText(R.string.format_year);
            }else if(fieldType == 2) {
                numberTv.setText(Util.processMonthNumer(index));
                descTv.setText(R.string.format_month);
            }else if(fieldType == 3) {
                numberTv.setText(Util.processDayNumer(index));
                descTv.setText(R.string.format_day);
            }

            // A row is highlighted only when it is the wheel's current item and no scroll is under
            // way.
            if(!scrolling && index == wheel.getCurrentItem()) {
                numberTv.setTextColor(mContext.getResources().getColor(R.color.blue));
                numberTv.setTextSize(18);
                descTv.setTextColor(mContext.getResources().getColor(R.color.blue));
                descTv.setTextSize(18);
                descTv.setVisibility(View.VISIBLE);
            } else {
                numberTv.setTextColor(mContext.getResources().getColor(R.color.input_hint_color));
                numberTv.setTextSize(14);
                descTv.setTextColor(mContext.getResources().getColor(R.color.input_hint_color));
                descTv.setTextSize(14);
                descTv.setVisibility(View.INVISIBLE);
            }
            return view;
        }

        @Override
        public int getItemsCount() {
            if(fieldType == 1) {
                // Years run from the current year back to 2000 inclusive, so a current year of
                // 2000 plus k gives k plus 1 rows.
                return currentYear - 2000 + 1;
            } else if(fieldType == 2) {
                return 12;
            } else if(fieldType == 3) {
                // There are always 12 month rows and 31 day rows, whatever month is chosen.
                return 31;
            }
            return 0;
        }

        public void setFieldType(int fieldType) {
            this.fieldType = fieldType;
        }
    }
}
