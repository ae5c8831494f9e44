/*
 * Wraps any adapter so each row comes back inside a SwipeMenuLayout carrying a menu from the
 * creator, then routes touches. startTouch records the down point and finds the row under it.
 * isHorizontalSwipe turns the gesture into a row swipe once it moves sideways past the slop by
 * more than it moves up or down. onTouchEvent then feeds that swipe to the row and cancels the
 * list's own handling. touchState holds one state per gesture, and touchView holds the touched
 * row, which is how a touch elsewhere closes the last row's menu. Menu clicks come back through
 * MenuAdapter, which calls the listener and then closes the row.
 */
package com.minonix.rtoyapp.common.swipelist;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows swipe left to show a menu made by the SwipeMenuCreator. A tap on a menu
 * button reports the row's position, the menu and the button's index; the menu then closes unless
 * the listener returns true. Vertical drags scroll the list as usual.
 */
public class SwipeMenuListView extends ListView {

    /**
     * The current gesture is undecided, a row swipe or a list scroll; each down resets it to
     * undecided.
     */
    private static final int TOUCH_STATE_NONE = 0;
    private static final int TOUCH_STATE_X = 1;
    private static final int TOUCH_STATE_Y = 2;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * The row under the last down, or null off any row. It is also the row whose menu a later
     * touch elsewhere closes.
     */
    private SwipeMenuLayout touchView;
    private int touchState;
    private float downX;
    private float downY;
    private int touchSlop;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The list only ever sees the MenuAdapter wrapper, and null still clears the adapter.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Downs are recorded here as well as in onTouchEvent, because a child that handles the
            // down keeps it from reaching onTouchEvent.
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            // Taken from a row's own clickable views, such as its icons, once the finger goes sideways.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (action == MotionEvent.ACTION_MOVE && touchState == TOUCH_STATE_NONE) {
            // A gesture counts as vertical only once dy passes the slop and it is not sideways.
            // From then on the swipe check cannot fire, since it needs the undecided state.
            if (!isHorizontalSwipe(ev) && Math.abs(ev.getY() - downY) > touchSlop) {
                touchState = TOUCH_STATE_Y;
            }
        }
        if (touchState == TOUCH_STATE_X) {
            // The row gets every event of the gesture, including the up that snaps it open or
            // shut.
            touchView.onSwipe(ev);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touchState = TOUCH_STATE_NONE;
            }
            // The list itself neither scrolls nor clicks during a swipe.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            // A cancelled copy keeps the list's scroll and click tracking from acting on this
            // gesture; the copy is recycled afterwards.
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // Decided once per gesture. It needs a row under the down, dx past the slop and dx greater
        // than dy. Example: with a slop of 16, dx 30 and dy 10 is a swipe, but dx 30 and dy 40 is
        // not.
        if (touchState == TOUCH_STATE_NONE && touchView != null && dx > touchSlop
                && dx > Math.abs(ev.getY() - downY)) {
            touchState = TOUCH_STATE_X;
        }
        return touchState == TOUCH_STATE_X;
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        touchState = TOUCH_STATE_NONE;
        // Off the rows pointToPosition gives -1, so getChildAt gets a negative index and returns
        // null, which leaves touchView null.
        int position = pointToPosition((int) downX, (int) downY);
        View child = getChildAt(position - getFirstVisiblePosition());
        SwipeMenuLayout view = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
        // A touch on another row closes the menu that is open.
        if (touchView != null && touchView != view) {
            touchView.closeMenu();
        }
        touchView = view;
        if (view != null) {
            // The row sees the down too, so it records its own start point and offset for the
            // swipe that may follow.
            view.onSwipe(ev);
        }
    }

    public interface OnMenuItemClickListener {
        /** Returns true to keep the menu open. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /** Puts each row of the given adapter into a SwipeMenuLayout with the row's menu. */
    private class MenuAdapter implements WrapperListAdapter, SwipeMenuView.OnSwipeItemClickListener {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views arrive as SwipeMenuLayout, so the wrapped adapter is handed the inner
            // content view to reuse.
            SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
            View content = adapter.getView(position, layout == null ? null : layout.getContentView(), parent);
            // A new layout and menu are built when there is nothing to reuse or when the adapter
            // returns a different view. The menu is made for the row's view type, and ListView
            // recycles views by type, so a reused layout's menu still fits.
            if (layout == null || content != layout.getContentView()) {
                SwipeMenu menu = new SwipeMenu(getContext());
                menu.setViewType(adapter.getItemViewType(position));
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                SwipeMenuView menuView = new SwipeMenuView(menu, SwipeMenuListView.this);
                menuView.setOnSwipeItemClickListener(this);
                layout = new SwipeMenuLayout(content, menuView);
            } else {
                // A reused row may still show the open menu of another position, so it is shut
                // before it is handed back.
                layout.closeMenu();
            }
            // The position goes to the layout and to its menu view, where onItemClick reads it.
            layout.setPosition(position);
            return layout;
        }

        @Override
        public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
            // Without a listener, the menu closes after every click.
            boolean keepOpen = onMenuItemClickListener != null
                    && onMenuItemClickListener.onMenuItemClick(view.getPosition(), menu, index);
            if (!keepOpen && view.getParent() instanceof SwipeMenuLayout) {
                ((SwipeMenuLayout) view.getParent()).closeMenu();
            }
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        /**
         * Observers register on the wrapped adapter, so its notifyDataSetChanged reaches the list
         * directly.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
