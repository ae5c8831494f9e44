/*
 * Builds a self-turning image banner inside a FrameLayout. initializeData adds a ViewPager filling
 * the frame and a row of dots at its bottom centre; setLoopData then gives the pager an adapter
 * over the BannerInfo list, makes one dot per item and schedules the turnPage runnable. turnPage
 * reposts itself on a main-looper handler every loop_ms, moving to the next page and wrapping to
 * page 0 after the last, and each page change relights the dots through showDot. Attaching to a
 * window restarts the cycle once an adapter exists, and detaching stops it. Pages are plain
 * ImageViews whose pictures come from the caller's loader and whose taps go to the caller's
 * listener.
 */
package com.minonix.rtoyapp.common.pageview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minonix.rtoyapp.R;

import java.util.ArrayList;

/**
 * A banner: pages of images that turn by themselves every loop_ms and wrap from the last to the
 * first, with a dot per page. The caller loads each image and hears the taps.
 */
public class LoopViewPagerLayout extends FrameLayout {

    private ViewPager viewPager;
    private LinearLayout indicator;
    /**
     * Starts empty so the adapter and turnPage see size 0 rather than null. setLoopData swaps in
     * the caller's list object itself, so the adapter and the click listener both read that same
     * list.
     */
    private ArrayList<BannerInfo> loopData = new ArrayList<>();
    private OnDefaultImageViewLoader imageViewLoader;
    private OnBannerItemClickListener bannerItemClickListener;
    /**
     * Delay in milliseconds between turns. A new value applies from the next post, because each
     * run of turnPage reposts with the current value.
     */
    private int loop_ms = 4000;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 page the turn is skipped, yet the repost below keeps the cycle alive.
            // Example: with 3 pages at item 2, (2 + 1) % 3 = 0, so the banner goes back to the
            // first page.
            if (loopData.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % loopData.size());
            }
            handler.postDelayed(this, loop_ms);
        }
    };

    public LoopViewPagerLayout(Context context) {
        super(context);
    }

    public LoopViewPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the pager and the dots once; later calls keep them.
     */
    public void initializeData(Context context) {
        // Without this guard, a second call would add a second pager and a second dot row.
        if (viewPager != null) {
            return;
        }
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // The dots follow every page change, whether it comes from a swipe, from turnPage or from
        // setCurrentItem.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    public void setLoop_ms(int loop_ms) {
        this.loop_ms = loop_ms;
    }

    public void setOnLoadImageViewListener(OnDefaultImageViewLoader loader) {
        this.imageViewLoader = loader;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.bannerItemClickListener = listener;
    }

    /**
     * Shows the pages from the first one and starts turning them.
     */
    public void setLoopData(ArrayList<BannerInfo> data) {
        // null counts as no pages. initializeData must have run first, because the pager and the
        // dot row are built there.
        loopData = data != null ? data : new ArrayList<BannerInfo>();
        // A fresh adapter makes the pager rebuild its pages and start at item 0, which matches the
        // showDot(0) call below.
        viewPager.setAdapter(new BannerAdapter());
        indicator.removeAllViews();
        for (int i = 0; i < loopData.size(); i++) {
            ImageView dot = new ImageView(getContext());
            // The padding is in raw pixels, not dp.
            dot.setPadding(6, 6, 6, 6);
            indicator.addView(dot);
        }
        showDot(0);
        // Removing first leaves only one turnPage chain running, however often data is set. The
        // first turn comes loop_ms after this call.
        handler.removeCallbacks(turnPage);
        handler.postDelayed(turnPage, loop_ms);
    }

    private void showDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(i == position
                    ? R.drawable.dot_home_selected : R.drawable.dot_home_unselected);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Keeps to the same single-chain rule as setLoopData. The cycle restarts only once data
        // has been set, since before that there is no adapter.
        handler.removeCallbacks(turnPage);
        if (viewPager != null && viewPager.getAdapter() != null) {
            handler.postDelayed(turnPage, loop_ms);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting runnable, so the handler's queue no longer keeps a reference to
        // this view while it is off screen.
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    /**
     * Pages are built fresh when the pager asks for them and removed when it drops them, so no
     * view is reused. Each page's click listener captures its own position.
     */
    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return loopData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView view = new ImageView(container.getContext());
            if (imageViewLoader != null) {
                // Without a loader the page stays a blank ImageView.
                imageViewLoader.onLoadImageView(view, loopData.get(position).data);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerItemClickListener != null) {
                        // The listener gets the index and the whole list, so it can read
                        // loopData.get(index).data itself.
                        bannerItemClickListener.onBannerClick(position, loopData);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
