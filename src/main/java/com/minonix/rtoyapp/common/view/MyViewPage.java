/*
 * Extends ViewPager to ignore touch swipes while scrollEnabled is false. The field starts false,
 * so touch paging stays off unless it becomes true, and setCurrentItem is not affected.
 */
package com.minonix.rtoyapp.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPage extends ViewPager {
    /**
     * 是否可以滚动
     */
    private boolean scrollEnabled;

    public MyViewPage(Context context) {
        super(context);
    }

    public MyViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollEnabled) {
            // Returning false declines the touch, so it goes back to the parent view.
            return false;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            // Not intercepting leaves every touch to the page's child views.
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
