/*
 * Extends SwipeRefreshLayout to add pull-up "load more" to a ListView that must be its first
 * child. On layout it finds that list, adds a footer and becomes the list's scroll listener.
 * dispatchTouchEvent records the raw Y of each drag. On finger up and on each list scroll,
 * shouldLoadMore checks the conditions, and loadMore sets the loading state and calls
 * OnLoadListener. A refresh blocks loading through canLoad and isRefreshing, and callers end a
 * load with setLoading(false).
 */
package com.minonix.rtoyapp.common.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.minonix.rtoyapp.AppConfig;
import com.minonix.rtoyapp.R;

public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
    // listView
    private ListView listView;
    // foot view
    private View footView;
    // translate background of foot view
    private View loadingBg;
    // foot content layout
    private View footContent;
    // starting y
    private int startY;
    // current y
    private int currentY;
    // loading more or not
    private boolean loading;
    // loadListener
    private OnLoadListener loadListener;
    // can loading or not
    private boolean canLoad = true;
    // 起始触摸位置
    private float downX;
    private float downY;
    // 设置当手势由竖直方向改为水平方向时的误差距离
    private int touchSlop;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loading = false;
        // hasMovedEnough uses this as the minimum upward drag distance.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // init footView
        footView = LayoutInflater.from(context).inflate(R.layout.listview_footer, null, false);
        // hide foot view until loading
        footView.setVisibility(View.INVISIBLE);
        loadingBg = footView.findViewById(R.id.loading_bg);
        footContent = footView.findViewById(R.id.foot_content);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // isRefreshing -- 刷新中
        if(isRefreshing()){
            // While refreshing, nested scrolls from the child are declined and are not passed to
            // the refresh gesture.
            return false;
        }

        return super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    /**
     * clear translate background
     */
    public void setTranslateFooter() {
        // Resource 0 removes the footer background.
        loadingBg.setBackgroundResource(0);
    }

    /**
     * set translate background
     */
    public void setTranslateFooter(int resId) {
        // Hides the footer's content, so only the given background shows in the footer.
        footContent.setVisibility(View.INVISIBLE);
        loadingBg.setBackgroundResource(resId);
    }

    public View getFootView() {
        return footView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The list is looked up here because children are not attached yet at construction. If
        // child 0 is not a ListView, the lookup repeats on every layout and loading never
        // triggers.
        if (listView == null) {
            getListView();
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        if(refreshing){
            setLoading(false);
            // canLoad stays false while refreshing, so a pull-up during a refresh is not counted.
            setCanLoad(false);
        }else{
            // Loading is allowed again once the refresh ends.
            setCanLoad(true);
        }
    }

    /**
     * get listView object
     */
    private void getListView() {
        int childs = getChildCount();
        if (childs > 0) {
            // Only the first child is checked, so the ListView must be child 0.
            View childView = getChildAt(0);
            if (childView instanceof ListView) {
                listView = (ListView) childView;
                // set scroll listener
                listView.setOnScrollListener(this);
                // set footView
                listView.addFooterView(footView);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                //x轴的位置
                float distanceX = Math.abs(downX - ev.getX());
                //y轴的位置
                float distanceY = Math.abs(downY - ev.getY());
                //x轴移动的距离大于y轴移动的距离，则表示正在水平方向上拖动，不应该继续触发刷新事件
                if (distanceX > distanceY){
                    // When horizontal movement is larger, for example dx 30 and dy 10, the base
                    // class never sees the drag. Sideways swipes then reach the children instead
                    // of starting a refresh.
                    return false;
                }
            // A mostly vertical move falls through to here, and the base class decides.
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw Y is screen-based, so list scrolling does not move the reference point.
                // Setting both values here makes the drag distance start at 0.
                startY = (int) ev.getRawY();
                currentY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Uses the last Y recorded by a move, since the up event itself is not recorded.
                if (shouldLoadMore()) {
                    loadMore();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                currentY = (int) ev.getRawY();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * judge is or not should load
     *
     * @return true-loading
     */
    private boolean shouldLoadMore() {
        // All five conditions must hold, and evaluation stops at the first one that fails.
        return isListAtBottom() &&
                !loading &&
                hasMovedEnough() &&
                isPullDistanceEnough() &&
                canLoad;
    }

    /**
     * whether the last item of reach at the end
     */
    private boolean isListAtBottom() {
        // After a footer is added, ListView.getAdapter returns a wrapper whose count includes the
        // footer. This is then true when the footer row is the last visible one.
        return listView != null && listView.getAdapter() != null &&
                listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1;
    }

    private boolean hasMovedEnough() {
        // The difference is positive when the finger moved up. A start of 1200, a current of 1150
        // and a slop of 24 give 50 ≥ 24.
        return startY - currentY >= touchSlop;
    }

    private boolean isPullDistanceEnough() {
        // With a window height of 1920, the upward drag must exceed 320 px, using integer
        // division.
        return startY - currentY > AppConfig.WINDOW_HEIGHT / 6;
    }

    private void loadMore() {
        // A load never starts while a refresh is running.
        if(!isRefreshing()) {
            // With no listener, the loading flag stays false and the footer stays hidden.
            if (loadListener != null) {
                // set loading status
                setLoading(true);
                // start load listener
                loadListener.onLoad();
            }
        }
    }

    public void setLoading(boolean loading) {
        try {
            // Calls are ignored while refreshing or before the ListView has been found.
            if (listView != null && !isRefreshing()) {
                this.loading = loading;
                // loading -- show
                if (this.loading) {
                    footView.setVisibility(View.VISIBLE);
                    // The content is shown again, in case setTranslateFooter(int) hid it.
                    footContent.setVisibility(View.VISIBLE);
                }
                // no loading -- hide
                else {
                    footView.setVisibility(View.INVISIBLE);
                    // The drag is reset, so later scroll callbacks do not reuse the old distance
                    // and start another load.
                    startY = 0;
                    currentY = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnLoadListener {
        void onLoad();
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scroll callbacks, including flings after the finger lifts, test the drag that
        // dispatchTouchEvent last recorded.
        if (visibleItemCount == totalItemCount) {
            if (shouldLoadMore()) {
                loadMore();
            }
        } else {
            if (shouldLoadMore()) {
                loadMore();
            }
        }
    }

    /**
     * @return true-loading
     */
    public boolean isLoading() {
        return this.loading;
    }

    /**
     * setRefreshing also changes this flag, to false on start and to true on end.
     */
    public void setCanLoad(boolean canLoad) {
        this.canLoad = canLoad;
    }
}
