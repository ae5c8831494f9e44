package com.minonix.rtoyapp.common.swipelist;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * One row of a SwipeMenuListView: the adapter's row view with its menu beside it on the right.
 * Swiping left moves the row over and shows the menu; on release it snaps open when more than
 * half of the menu shows, and closed otherwise.
 */
public class SwipeMenuLayout extends FrameLayout {

    private View contentView;
    private SwipeMenuView menuView;
    private int position;
    /** How far the row is moved left, 0 (closed) up to the menu's width (open). */
    private int offset;
    private int startOffset;
    private float downX;

    public SwipeMenuLayout(View contentView, SwipeMenuView menuView) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.menuView = menuView;
        menuView.setLayout(this);
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (contentView.getLayoutParams() == null) {
            contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(contentView);
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public View getContentView() {
        return contentView;
    }

    public SwipeMenuView getMenuView() {
        return menuView;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        menuView.setPosition(position);
    }

    public boolean isOpen() {
        return offset > 0 && offset == menuView.getMeasuredWidth();
    }

    public void openMenu() {
        setOffset(menuView.getMeasuredWidth());
    }

    public void closeMenu() {
        setOffset(0);
    }

    /** Follows a horizontal swipe that the list hands on; returns true as it takes the event. */
    public boolean onSwipe(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startOffset = offset;
                break;
            case MotionEvent.ACTION_MOVE:
                setOffset(startOffset + (int) (downX - event.getX()));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (offset > menuView.getMeasuredWidth() / 2) {
                    openMenu();
                } else {
                    closeMenu();
                }
                break;
        }
        return true;
    }

    private void setOffset(int offset) {
        this.offset = Math.max(0, Math.min(offset, menuView.getMeasuredWidth()));
        place();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = contentView.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        place();
    }

    private void place() {
        int width = getMeasuredWidth();
        contentView.layout(-offset, 0, width - offset, contentView.getMeasuredHeight());
        menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(),
                menuView.getMeasuredHeight());
    }

}
