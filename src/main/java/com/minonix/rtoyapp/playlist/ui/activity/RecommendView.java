/*
 * Lays out a list of strings as a wrapping flow of clickable text chips and reports the text of a
 * tapped chip to one registered listener. setRecommendData rebuilds the children from an inflated
 * item layout. onMeasure sizes the group to the screen width and to the height of the rows it
 * counts. onLayout places each child left to right with a fixed gap and starts a new row when the
 * next child would pass the view width. Every chip's click comes back through this view's onClick,
 * which forwards the chip text.
 */
package com.minonix.rtoyapp.playlist.ui.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minonix.appcommon.BaseApplication;
import com.minonix.rtoyapp.R;

import java.util.List;

public class RecommendView extends ViewGroup implements View.OnClickListener {
    /**
     * Gap in pixels, used as the left and top margin and as the space between chips and between
     * rows.
     */
    private int itemSpacing = 30;
    /**
     * Display width in pixels, read once from the application resources; onMeasure reports it as
     * the measured width whatever the width spec says.
     */
    private int screenWidth;

    private OnRecommendItemClickLis listener;

    public RecommendView(Context context) {
        this(context, null);
    }

    public RecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = BaseApplication.mApp.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // rowWidth is the x where the next child starts and height is the y of the current row;
        // both begin one gap in from the top-left corner.
        int rowWidth = this.itemSpacing;
        int height = this.itemSpacing;

        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);

            // Wrap test uses the view width r - l. With r - l = 1080, rowWidth = 900 and a child 200 wide,
            // 1100 > 1080, so the child moves to the next row at x = 30.
            if ((rowWidth + child.getMeasuredWidth()) > r - l) {
                rowWidth = this.itemSpacing;
                // A new row moves down by the wrapping child's own height plus a gap, so each step
                // depends on the height of the child that opens the row.
                height += child.getMeasuredHeight() + this.itemSpacing;
                child.layout(rowWidth, height,
                        rowWidth + child.getMeasuredWidth(),
                        height + child.getMeasuredHeight());
                rowWidth += child.getMeasuredWidth() + this.itemSpacing;
            } else {
                child.layout(rowWidth, height,
                        rowWidth + child.getMeasuredWidth(),
                        height + child.getMeasuredHeight());
                rowWidth += child.getMeasuredWidth() + this.itemSpacing;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // rowWidth holds the used width of the current row including a trailing gap; height adds
        // one child height plus a gap for each row.
        int width = screenWidth;
        int rowWidth = 0;
        int height = 0;

        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The first child opens the first row without a wrap test. With width 1080 and gap 30,
            // children 300, 400 and 400 give rowWidth 330, then 760, then 760 + 400 + 30 = 1190 >
            // 1080, so a second row starts with rowWidth 430.
            if (i == 0) {
                height += child.getMeasuredHeight() + itemSpacing;
                rowWidth += child.getMeasuredWidth() + itemSpacing;
            } else if ((rowWidth + child.getMeasuredWidth() + itemSpacing) > width) {
                height += child.getMeasuredHeight() + itemSpacing;
                rowWidth = child.getMeasuredWidth() + itemSpacing;
            } else {
                rowWidth = rowWidth + child.getMeasuredWidth() + itemSpacing;
            }
        }
        // Adds one more gap below the last row; with no children the height is just 30.
        height += itemSpacing;
        Log.d("RecommendView", "onMeasure width:" + width + " height:" + height);

        setMeasuredDimension(width, height);
    }

    public void setRecommendData(List<String> list) {
        // A null or empty list keeps the current chips, and a non-empty one replaces all of them.
        if (list != null && list.size() > 0) {
            removeAllViews();
            for (String str : list) {
                // The item layout's root must be a TextView or this cast throws
                // ClassCastException.
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.search_text_item, null);
                tv.setText(str);
                addView(tv);
                // This view listens to every chip, so onClick below receives the chip itself.
                tv.setOnClickListener(this);
            }
        }
        postInvalidate();
    }

    public void setOnItemClickListener(OnRecommendItemClickLis listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }


    public interface OnRecommendItemClickLis {
        void onClick(String text);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The cast holds because only the chips added in setRecommendData register this
            // listener.
            listener.onClick(((TextView) v).getText().toString());
        }
    }
}
