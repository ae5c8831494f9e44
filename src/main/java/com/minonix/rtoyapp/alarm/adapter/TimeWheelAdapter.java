/*
 * Supplies the rows of an hour or minute spinner wheel. The mode picks 24 or 60 rows and the unit
 * label, and setMode must be called before the wheel draws, since the default mode 0 gives zero
 * rows. The row at the wheel's current item is drawn larger and darker with its unit shown, while
 * the others are smaller and gray with the unit hidden. The scrolling flag, set by
 * notifyDataChangedEventStart and cleared by notifyDataChangedEventFilish, turns that highlight
 * off while the wheel moves, and both methods then ask for a redraw.
 */
package com.minonix.rtoyapp.alarm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.spinnerwheel.AbstractWheel;
import com.minonix.rtoyapp.spinnerwheel.adapters.AbstractWheelTextAdapter;
import com.minonix.rtoyapp.utils.Util;

public class TimeWheelAdapter extends AbstractWheelTextAdapter {

    public static final int MODE_HOUR = 1;
    public static final int MODE_MIN = 2;

    private int mode;
    private AbstractWheel wheel;
    private Context context;

    /**
     * While true, no row is highlighted, even the one at the current item.
     */
    private boolean scrolling = false;

    public TimeWheelAdapter(Context context, AbstractWheel wheel) {
        super(context, R.layout.item_time_picker, 0);
        this.wheel = wheel;
        this.context = context;

    }

    public void notifyDataChangedEventFilish() {
        scrolling = false;
        super.notifyDataChangedEvent();
    }

    public void notifyDataChangedEventStart() {
        scrolling = true;
        super.notifyDataChangedEvent();
    }


    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = super.getItem(index, cachedView, parent);
        TextView text = (TextView) view.findViewById(R.id.text);
        TextView desc = (TextView) view.findViewById(R.id.desc);
        // With a mode other than the two constants, the row's text views keep whatever the layout
        // gives them.
        switch (mode) {
            case MODE_HOUR: {
                text.setText(Util.processTimeNumer(index));
                desc.setText(R.string.format_hour);
            }
            break;
            case MODE_MIN: {
                text.setText(Util.processMinNumer(index));
                desc.setText(R.string.format_minute);
            }
            break;
        }
        // The highlight is chosen by comparing the row index with the wheel's current item, so a
        // redraw is needed after the selection changes.
        if (!scrolling && index == wheel.getCurrentItem()) {
            text.setTextColor(context.getResources().getColor(R.color.color_4a4a4a));
            // TextView.setTextSize(float) uses scaled pixels, so 18 and 14 follow the user's font
            // scale.
            text.setTextSize(18);
            desc.setTextColor(context.getResources().getColor(R.color.color_4a4a4a));
            desc.setTextSize(18);
            desc.setVisibility(View.VISIBLE);
        } else {
            text.setTextColor(context.getResources().getColor(R.color.input_hint_color));
            text.setTextSize(14);
            desc.setTextColor(context.getResources().getColor(R.color.input_hint_color));
            desc.setTextSize(14);
            desc.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public int getItemsCount() {
        if (mode == MODE_HOUR) {
            return 24;
        } else if (mode == MODE_MIN) {
            return 60;
        }
        return 0;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Row text is set directly in getItem, so this text source stays empty.
        return "";
    }
}
