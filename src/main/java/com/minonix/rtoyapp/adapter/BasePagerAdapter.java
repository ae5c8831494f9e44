/*
 * Backs a ViewPager with a list of items and reuses page views by type, while subclasses build
 * each page in getView. instantiateItem asks the RecycleBin for a scrap view of the item's type,
 * preferring one last used at the same position, and passes it to getView as convertView.
 * destroyItem detaches the page and files it back as scrap under its position.
 * notifyDataSetChanged first moves active views to scrap and trims every pile, then lets the pager
 * refresh. The list mutators lock a private monitor but never notify, so callers must call
 * notifyDataSetChanged afterwards.
 */
package com.minonix.rtoyapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class BasePagerAdapter<T> extends PagerAdapter {
    /**
     * Created lazily by the first add, addAll or insert; while it is null getCount reports 0, but
     * getItem has no such guard.
     */
    protected List<T> data;
    protected Context mContext;
    /**
     * Its pile count is fixed once in the constructor from getViewTypeCount.
     */
    private final RecycleBin recycleBin;
    /**
     * Guards only the mutators below; getCount, getItem and getData read the list without it.
     */
    private final Object lock = new Object();

    BasePagerAdapter(Context context, RecycleBin recycleBin) {
        this.mContext = context;
        this.recycleBin = recycleBin;
        // getViewTypeCount runs here, before a subclass's own fields are initialized, so an
        // override must not depend on them.
        recycleBin.setViewTypeCount(getViewTypeCount());
    }

    public BasePagerAdapter(Context context) {
        this(context, new RecycleBin());
    }

    @Override
    public void notifyDataSetChanged() {
        // Scrapping first lets the refresh that follows reuse these views through instantiateItem.
        recycleBin.moveActiveViewsToScrap();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Throws if data is still null or position is outside 0 to getCount() - 1.
     */
    public T getItem(int position) {
        return data.get(position);
    }

    public void add(T object) {
        synchronized (lock) {
            if (null == data) {
                data = new ArrayList<>();
            }
            data.add(object);
        }
    }

    public void addAll(List<T> collection) {
        synchronized (lock) {
            if (null == data) {
                data = new ArrayList<>();
            }
            data.addAll(collection);
        }
    }

    public void addAll(T... items) {
        synchronized (lock) {
            if (null == data) {
                data = new ArrayList<>();
            }
            Collections.addAll(data, items);
        }
    }

    public void insert(T object, int index) {
        synchronized (lock) {
            if (null == data) {
                data = new ArrayList<>();
            }
            // index must lie in 0 to size, or ArrayList throws IndexOutOfBoundsException.
            data.add(index, object);
        }
    }

    public void remove(T object) {
        synchronized (lock) {
            if (null != data) {
                data.remove(object);
            }
        }
    }

    /**
     * Returns the live list, or null before anything is added; changes made through it bypass the
     * lock.
     */
    public List<T> getData() {
        return data;
    }

    public void clear() {
        synchronized (lock) {
            if (null != data) {
                data.clear();
            }
        }
    }

    public void sort(Comparator<? super T> comparator) {
        synchronized (lock) {
            if (null != data) {
                Collections.sort(data, comparator);
            }
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        View view = null;
        // Type -1 marks an item as not cacheable, so getView receives a null convertView and must
        // build a fresh view.
        if (viewType != -1) {
            view = recycleBin.obtainView(position, viewType);
        }
        view = getView(position, view, container);
        container.addView(view);
        // The view itself is the page key, which isViewFromObject matches by identity.
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);

        int viewType = getItemViewType(position);
        // Keyed by position so a later instantiateItem for that position gets this exact view
        // back; a -1 type lets the view be dropped.
        if (viewType != -1) {
            recycleBin.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * Returns the number of types of Views that will be created by and passed
     * to {@link #getView}. Each type of View is
     * identified with a unique integer in the range of [0, {@link #getViewTypeCount()} - 1]<br>
     * A heterogeneous list with, for example a separator between every item
     * would declare 2 for the number of view types and return 0 for
     * separator views and 1 for the rest of the views<p/>
     *
     * @return View type count (greater or equal to 1). Default =1;
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Get the type of View that will be created by {@link #getView} for the
     * specified item.
     *
     * @param position The position of the item within the adapter's data set whose
     *                 view type we want.
     * @return An integer of the range [0, {@link #getViewTypeCount}) or -1 if
     * the item at the specified position is not cacheable.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * Holds detached page views in one SparseArray per view type, keyed by the position each last
     * showed.
     */
    public static class RecycleBin {
        private int viewTypeCount;
        private SparseArray<View> defaultScrapViews;
        private SparseArray<View>[] scrapViews;

        private View[] activeViews = new View[0];
        private int[] activeViewTypes = new int[0];

        public void setViewTypeCount(int viewTypeCount) {
            if (viewTypeCount < 1) {
                throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
            }

            // Building new piles discards any scrap already held.
            SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
            for (int i = 0; i < viewTypeCount; i++) {
                scrapViews[i] = new SparseArray<>();
            }
            this.viewTypeCount = viewTypeCount;
            // Aliases pile 0, the only pile used when there is a single view type.
            defaultScrapViews = scrapViews[0];
            this.scrapViews = scrapViews;
        }

        /**
         * Negative types such as -1 are dropped instead of stored; a subclass may override this to
         * exclude more types.
         */
        protected boolean shouldRecycleViewType(int viewType) {
            return viewType >= 0;
        }

        View obtainView(int position, int viewType) {
            // With a single type the requested viewType is ignored; with several, a type outside 0
            // to viewTypeCount - 1 yields null so a new view gets built.
            if (this.viewTypeCount == 1) {
                return retrieveFromScrap(defaultScrapViews, position);
            } else if (viewType >= 0 && viewType < scrapViews.length) {
                return retrieveFromScrap(scrapViews[viewType], position);
            }
            return null;
        }

        @SuppressLint("NewApi")
        void addScrapView(View scrap, int position, int viewType) {

            // With several types viewType must be in range or the array index throws; put replaces
            // any scrap already filed under that position.
            if (this.viewTypeCount == 1) {
                defaultScrapViews.put(position, scrap);
            } else {
                scrapViews[viewType].put(position, scrap);
            }

            // Clears the accessibility delegate, available from API 14, so the reused view keeps
            // none from its previous item.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                scrap.setAccessibilityDelegate(null);
            }

        }

        @SuppressLint("NewApi")
        void moveActiveViewsToScrap() {
            final View[] activeViews = this.activeViews;
            final int[] activeViewTypes = this.activeViewTypes;
            final boolean multipleScraps = viewTypeCount > 1;
            SparseArray<View> scrapViews = defaultScrapViews;
            final int count = activeViews.length;
            // Every active slot is emptied even when its type is not recycled; the slot index
            // becomes the scrap key.
            for (int i = count - 1; i >= 0; i--) {
                final View victim = activeViews[i];
                if (victim != null) {
                    final int whichScrap = activeViewTypes[i];
                    activeViews[i] = null;
                    activeViewTypes[i] = -1;
                    if (shouldRecycleViewType(whichScrap)) {
                        if (multipleScraps) {
                            // The local pile switches per type only when there are several piles;
                            // otherwise it stays on the default one.
                            scrapViews = this.scrapViews[whichScrap];
                        }
                        scrapViews.put(i, victim);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            victim.setAccessibilityDelegate(null);
                        }
                    }

                }
            }
            trimScrapViews();
        }

        // Keeps each scrap pile no larger than the number of active views.
        private void trimScrapViews() {
            final View[] activeViews = this.activeViews;
            final int victimCount = activeViews.length;
            final int viewTypeCount = this.viewTypeCount;
            final SparseArray<View>[] scrapViews = this.scrapViews;
            for (int i = 0; i < viewTypeCount; i++) {
                final SparseArray<View> scrapPile = scrapViews[i];
                final int size = scrapPile.size();
                // extras is how far a pile exceeds the active count: 5 scraps against 2 active
                // views gives 3, so j runs 4, 3, 2 and drops the three highest positions. With no
                // active views every entry goes; zero or negative extras leaves the pile
                // untouched.
                final int extras = size - victimCount;

                for (int j = size - 1, max = j - extras; j > max; j--) {
                    scrapPile.remove(scrapPile.keyAt(j));
                }
            }
        }

        // Prefers the view scrapped at the same position, else takes the last one.
        static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
            // SparseArray keeps keys ascending, so the fallback is the highest scrapped position:
            // keys 1 and 4 asked for 3 return and remove the view at 4. An empty pile gives null.
            int size = scrapViews.size();
            if (size > 0) {
                View view;
                for (int i = 0; i < size; i++) {
                    int fromPosition = scrapViews.keyAt(i);
                    view = scrapViews.get(fromPosition);
                    if (fromPosition == position) {
                        scrapViews.remove(fromPosition);
                        return view;
                    }
                }
                view = scrapViews.valueAt(size - 1);
                scrapViews.remove(scrapViews.keyAt(size - 1));
                return view;
            }
            return null;
        }
    }
}
