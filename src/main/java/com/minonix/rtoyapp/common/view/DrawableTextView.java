/*
 * Extends TextView to detect a press that lands on its right or left compound drawable, and
 * reports it to separate listeners. The right drawable is tested first, and a hit consumes the
 * touch. Any other touch goes to normal TextView handling.
 */
package com.minonix.rtoyapp.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Function: 实现指定drawable部分属性的监听
 */

public class DrawableTextView extends TextView {

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    private DrawableRightClickListener rightClickListener;
    private DrawableLeftClickListener leftClickListener;

    public interface DrawableRightClickListener {
        void onDrawableRightClickListener(View view);
    }

    public interface DrawableLeftClickListener{
        void onDrawableLeftClickListener(View view);
    }

    public void setDrawableRightClickListener(DrawableRightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public void setDrawableLeftClickListener(DrawableLeftClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public DrawableRightClickListener getDrawableRightClick() {
        return rightClickListener;
    }

    public DrawableLeftClickListener getDrawableLeftClick(){
        return leftClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press is tested, so a drawable listener fires on finger down, not on release.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (rightClickListener != null) {
                    // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                    // right drawable. With a width of 300, a drawable 40 wide and padding of 10,
                    // the hit zone is x ≥ 250.
                    Drawable drawable = getCompoundDrawables()[2];
                    // View-local X is compared with the view width, so the hit zone follows the
                    // view wherever its parent sits on screen.
                    if (drawable != null && event.getX() >= getWidth() - drawable.getBounds().width() - getCompoundDrawablePadding()) {
                        //执行自定义的View逻辑
                        rightClickListener.onDrawableRightClickListener(this);
                        // Returning true on the down event claims the gesture, so TextView's own
                        // click handling does not run for this touch.
                        return true;
                    }
                }

                if ( leftClickListener != null){
                    // Index 0 is the left drawable, and its hit zone runs from x = 0 to the
                    // drawable's width without adding padding. A drawable 40 wide gives x ≤ 40.
                    Drawable drawable = getCompoundDrawables()[0];
                    if (drawable != null && event.getX() <= drawable.getBounds().width()  ) {
                        leftClickListener.onDrawableLeftClickListener(this);
                        return true;
                    }
                }

                break;
        }
        // Touches outside both zones keep the normal TextView behavior.
        return super.onTouchEvent(event);
    }
}
