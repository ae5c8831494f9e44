/*
 * Screen helpers: dp to pixels through Util, and the display's current width in pixels.
 */
package com.minonix.rtoyapp.utils;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return Util.dip2px(context, dp);
    }

    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
