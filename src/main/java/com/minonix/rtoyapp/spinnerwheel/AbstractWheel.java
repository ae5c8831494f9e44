/*
 * The wheel is a vertical LinearLayout that rebuilds its row views from the adapter whenever the
 * pick, the adapter, its data or the cyclic flag changes. No row view is kept between rebuilds.
 * Touches are taken from the children and turned into whole-row steps of the pick. Listeners hear
 * when a drag first moves a row and when the finger lifts after that.
 */
package com.minonix.rtoyapp.spinnerwheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.minonix.rtoyapp.spinnerwheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel that picks one of its adapter's items by scrolling: it shows the current item in the
 * middle of VISIBLE_ITEMS rows, and a drag of one row's height moves the pick by one item. A cyclic
 * wheel wraps from its last item to its first.
 */
public abstract class AbstractWheel extends LinearLayout {

    private static final int VISIBLE_ITEMS = 5;

    private AbstractWheelTextAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private boolean scrolling;
    private float lastY;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    /**
     * Registered with the current adapter so that notifyDataChangedEvent there redraws this wheel.
     * setViewAdapter moves it from the old adapter to the new one.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showItems();
        }
    };

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = viewAdapter;
        adapter.registerDataSetObserver(observer);
        showItems();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index out of range wraps on a cyclic wheel and is clamped on the others.
     */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // With 10 items, a cyclic wheel turns -1 into 9 and 12 into 2. Any other wheel turns them
        // into 0 and 9.
        index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            currentItem = index;
            showItems();
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        showItems();
    }

    private void showItems() {
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // The pick is brought back into range here too, because the adapter may now hold fewer
        // items or the wheel may have just become cyclic.
        currentItem = cyclic ? (currentItem % count + count) % count : Math.max(0, Math.min(currentItem, count - 1));
        // The rows run from two before the pick to two after it, so the pick sits in the middle
        // row.
        for (int i = currentItem - VISIBLE_ITEMS / 2; i <= currentItem + VISIBLE_ITEMS / 2; i++) {
            int index = cyclic ? (i % count + count) % count : i;
            boolean shown = index >= 0 && index < count;
            // A blank row still needs a view, so it is made from the pick's item and has the same
            // layout as the others.
            View item = adapter.getItem(shown ? index : currentItem, null, this);
            // Rows past either end of a wheel that does not wrap keep their place, blank.
            item.setVisibility(shown ? VISIBLE : INVISIBLE);
            addView(item);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The wheel claims every touch, so its row views get no clicks and all drags come to
        // onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int rowHeight = getHeight() / VISIBLE_ITEMS;
                // This counts the whole row heights moved since lastY, truncated toward zero.
                // Moving the finger up gives a positive count and a later item. With a height of
                // 500 (rows of 100), lastY 300 and y 130, rows is 1.
                int rows = rowHeight > 0 ? (int) ((lastY - event.getY()) / rowHeight) : 0;
                if (rows != 0) {
                    if (!scrolling) {
                        scrolling = true;
                        for (OnWheelScrollListener listener : scrollingListeners) {
                            listener.onScrollingStarted(this);
                        }
                    }
                    // Only the rows used are taken off lastY, so in that example the leftover 70
                    // pixels count toward the next step.
                    lastY -= rows * rowHeight;
                    setCurrentItem(currentItem + rows);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap, or a drag shorter than one row, never started scrolling, so it sends no
                // finished call.
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
        }
        return true;
    }
}
