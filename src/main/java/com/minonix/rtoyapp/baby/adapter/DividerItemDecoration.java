/*
 * Draws a divider drawable between the items of a vertical or horizontal RecyclerView list and
 * reserves room for it. getItemOffsets adds space below each item (vertical) or to its right
 * (horizontal). onDraw then paints the divider into that space across the list's padded width or
 * height. The drawable comes either from the theme's listDivider attribute or from the caller. Its
 * thickness is the explicit width or height when that is above 0, and otherwise the drawable's
 * intrinsic size.
 */
package com.minonix.rtoyapp.baby.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    /**
     * Theme attribute read by the two-argument constructor to get the list divider drawable.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;

    private int orientation;
    /**
     * Explicit divider thickness in pixels; the default 0, or any negative value, falls back to
     * the drawable's intrinsic size.
     */
    private int width;
    private int height;

    public DividerItemDecoration(Context context, int orientation) {
        // Only one attribute is requested, so index 0 is the divider, and the TypedArray is
        // recycled as soon as it has been read.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    public DividerItemDecoration(Context context, int orientation, Drawable drawable) {
        divider = drawable;
        setOrientation(orientation);
    }

    /**
     * Sets the orientation for this divider.
     *
     * @param orientation {@link #HORIZONTAL_LIST} or {@link #VERTICAL_LIST}
     */
    public void setOrientation(int orientation) {
        // Only the two LinearLayoutManager constants are accepted and anything else throws, so
        // orientation always holds one of them.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == VERTICAL_LIST)
            drawVertical(c, parent);
        else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts just below the child's bottom margin and follows its vertical
            // translation, so it moves with animated items; for example, bottom 200, bottomMargin
            // 4 and translationY 10.4 give top 214, and a height of 2 makes the divider span 214
            // to 216.
            final int top = child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
            final int bottom = top + getDividerHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Same placement as drawVertical, but along the x axis: just right of the child's
            // right margin, shifted by its horizontal translation.
            final int left = child.getRight() + params.rightMargin + Math.round(ViewCompat.getTranslationX(child));
            final int right = left + getDividerWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Every item, the last included, gets room for a divider on the side where drawVertical or
        // drawHorizontal paints it.
        if (orientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, getDividerHeight());
        } else {
            outRect.set(0, 0, getDividerWidth(), 0);
        }
    }

    private int getDividerWidth() {
        return width > 0 ? width : divider.getIntrinsicWidth();
    }

    private int getDividerHeight() {
        return height > 0 ? height : divider.getIntrinsicHeight();
    }
}
