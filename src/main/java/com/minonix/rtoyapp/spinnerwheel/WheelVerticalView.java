package com.minonix.rtoyapp.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A wheel whose items stand one above the other and scroll up and down.
 */
public class WheelVerticalView extends AbstractWheel {

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
