/*
 * Lays out two full-size frames, a menu frame behind and a content frame above, and opens the menu
 * by shifting the content frame right with translationX rather than by moving it in layout. The
 * behind frame is measured as the view width less behindOffset, and the open translation is that
 * same width, so the content's left edge meets the menu's right edge. Touches split between
 * onInterceptTouchEvent, which decides when a gesture belongs to the menu rather than the
 * content's children, and onTouchEvent, which drags and then snaps through slideTo. dispatchDraw
 * paints the shadow just left of the moved content.
 */
package com.minonix.rtoyapp.common.slidingmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A menu behind the content: the content slides right to show the menu, which is as wide as the
 * screen less the behind offset. A swipe from the content's left edge (touch mode margin) or from
 * anywhere on it (full screen) drags it open; a tap or swipe on the shown content closes it.
 */
public class SlidingMenu extends FrameLayout {

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    /**
     * Length of the animated snap, in milliseconds.
     */
    private static final int SLIDE_MS = 250;

    private final FrameLayout behind;
    private final FrameLayout above;
    /**
     * Pixels of content that stay visible on the right while the menu is open. Example: with a
     * width of 1080 and an offset of 120, the menu is 960 wide and the content moves to 960.
     */
    private int behindOffset;
    private int shadowWidth;
    private Drawable shadowDrawable;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private boolean menuShowing;
    private OnOpenedListener onOpenedListener;

    private final int touchSlop;
    private final int marginWidth;
    private float downX;
    /**
     * Content translation at ACTION_DOWN. A drag moves the content from here by the distance the
     * finger travels.
     */
    private float downOffset;
    private boolean dragging;

    public interface OnOpenedListener {
        void onOpened();
    }

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 48 dp in pixels, which is 96 px at density 2. This is the strip, measured from the
        // content's left edge, from which a swipe in margin mode may open the menu.
        marginWidth = (int) (48 * context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = getResources().getDrawable(resId);
        invalidate();
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    public void setTouchModeAbove(int touchMode) {
        this.touchModeAbove = touchMode;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        this.onOpenedListener = listener;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu(boolean animate) {
        slideTo(menuWidth(), animate);
    }

    public void showContent() {
        showContent(true);
    }

    public void showContent(boolean animate) {
        slideTo(0, animate);
    }

    private int menuWidth() {
        // Clamped at 0, so an offset wider than the view, or a width of 0 before layout, never
        // gives a negative slide.
        return Math.max(0, getWidth() - behindOffset);
    }

    private void slideTo(final int offset, boolean animate) {
        final boolean opening = offset > 0;
        final boolean wasShowing = menuShowing;
        // Set at once rather than when the animation ends, so isMenuShowing and the touch handling
        // see the target state during the slide.
        menuShowing = opening;
        // Cancelling stops a running slide without running its end action, so only the newest
        // slide reports.
        above.animate().cancel();
        if (animate) {
            above.animate().translationX(offset).setDuration(SLIDE_MS).withEndAction(new Runnable() {
                @Override
                public void run() {
                    onSlid(opening, wasShowing);
                }
            });
        } else {
            above.setTranslationX(offset);
            onSlid(opening, wasShowing);
        }
    }

    private void onSlid(boolean opened, boolean wasShowing) {
        invalidate();
        // The listener fires only on a change from closed to open, including a drag that ends
        // open. Calling showMenu while the menu is already open does not fire it again.
        if (opened && !wasShowing && onOpenedListener != null) {
            onOpenedListener.onOpened();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Set before super measures the children, so the behind frame gets the narrower width.
        // With 1080 and 120 the menu frame is 960 wide.
        behind.getLayoutParams().width = Math.max(0, width - behindOffset);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (menuShowing) {
            // Keeps an open menu lined up with the new width, for example after the view is
            // resized.
            above.setTranslationX(menuWidth());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With touch mode none, a closed menu lets every touch through to the content.
        if (touchModeAbove == TOUCHMODE_NONE && !menuShowing) {
            return false;
        }
        float offset = above.getTranslationX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downOffset = offset;
                dragging = false;
                // ev.getX() is in this view's coordinates, so a point at or right of the
                // translation falls on the shifted content. Touches left of it go on to the menu's
                // children.
                if (menuShowing && ev.getX() >= offset) {
                    // the shown content takes the touch: a tap or a swipe closes the menu
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // downX - downOffset is the down point measured from the content's left edge, and
                // margin mode needs it within marginWidth. Example: closed, offset 0, marginWidth
                // 96: a down at x 50 qualifies and a down at x 200 does not.
                boolean fromEdge = touchModeAbove == TOUCHMODE_FULLSCREEN
                        || downX - downOffset < marginWidth;
                // Only a rightward move past the slop starts an opening drag. A leftward move
                // leaves the touch with the children, and so does a move that stays within the
                // slop.
                if (!menuShowing && fromEdge && ev.getX() - downX > touchSlop) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for a closed menu outside the allowed start area declines the
                // gesture, so no move or up for it arrives here.
                if (!menuShowing && (touchModeAbove == TOUCHMODE_NONE
                        || (touchModeAbove == TOUCHMODE_MARGIN
                        && ev.getX() - above.getTranslationX() >= marginWidth))) {
                    return false;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // The slop check lets a tap on the shown content stay a tap; with no drag, the up
                // closes the menu.
                if (dragging || Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    float offset = downOffset + ev.getX() - downX;
                    // Clamped between closed (0) and fully open (menuWidth).
                    above.setTranslationX(Math.max(0, Math.min(menuWidth(), offset)));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps open past halfway. With a 960 px menu, a release at 500 opens and a
                // release at 400 closes; a tap without a drag always closes.
                if (dragging && above.getTranslationX() > menuWidth() / 2) {
                    showMenu(true);
                } else {
                    showContent(true);
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int left = (int) above.getTranslationX();
        // The shadow is drawn only while the content is moved right, in the strip just left of its
        // edge.
        if (shadowDrawable != null && shadowWidth > 0 && left > 0) {
            shadowDrawable.setBounds(left - shadowWidth, 0, left, getHeight());
            shadowDrawable.draw(canvas);
        }
    }
}
