/*
 * Builds a horizontal row of tappable cells, one per SwipeMenuItem in menu order, and each cell
 * can hold an icon, a title, or both. Each cell gets a view id equal to its zero-based index. That
 * id is all onClick uses to tell the OnSwipeItemClickListener which item was tapped. The icon and
 * title views are also kept in two separate lists so callers can fetch and change them later. The
 * position and layout values are only stored for callers to set and read.
 */
package com.minonix.rtoyapp.common.swipelist;

import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenuView extends LinearLayout implements View.OnClickListener {

    private SwipeMenu menu;
    private OnSwipeItemClickListener onItemClickListener;
    private SwipeMenuLayout swipeMenuLayout;
    private int position;

    /**
     * Holds icons only for items that have one, so a list index matches an item index only when
     * every item has an icon. For items [icon, none, icon], this list has 2 entries, and index 1
     * is the third item's icon. The titleViews list follows the same rule.
     */
    private List<ImageView> iconViews;
    private List<TextView> titleViews;

    public SwipeMenuView(SwipeMenu menu, SwipeMenuListView listView) {
        super(menu.getContext());
        this.menu = menu;
        List<SwipeMenuItem> items = menu.getMenuItems();
        iconViews = new ArrayList<>();
        titleViews = new ArrayList<>();
        // The counter becomes each cell's view id, which onClick reports back as the item index.
        int id = 0;
        for (SwipeMenuItem item : items) {
            addItem(item, id++);
        }
    }

    private void addItem(SwipeMenuItem item, int id) {
        // The width comes from the item, and the height fills the menu row.
        LayoutParams params = new LayoutParams(item.getWidth(),
                LayoutParams.MATCH_PARENT);
        LinearLayout parent = new LinearLayout(getContext());
        parent.setId(id);
        parent.setGravity(Gravity.CENTER);
        parent.setOrientation(HORIZONTAL);
        parent.setLayoutParams(params);
        // setBackground exists from API 16, and older platforms need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            parent.setBackground(item.getBackground());
        } else {
            parent.setBackgroundDrawable(item.getBackground());
        }
        // Every cell shares this view as its click listener, and the view id tells the cells
        // apart.
        parent.setOnClickListener(this);
        addView(parent);

        // The icon is added before the title, so in the horizontal cell the icon sits to the left
        // of the text.
        if (item.getIcon() != null) {
            ImageView iconView = createIcon(item);
            iconViews.add(iconView);
            parent.addView(iconView);
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            TextView titleView = createTitle(item);
            titleViews.add(titleView);
            parent.addView(titleView);
        }
    }

    /**
     * Returns null when no icons exist. An index out of range makes get throw, and the exception
     * is logged and null is returned.
     */
    public ImageView getShowIconImageViewForIndex(int index) {
        ImageView iconView = null;
        try {
            if (iconViews != null && !iconViews.isEmpty()) {
                iconView = iconViews.get(index);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return iconView;
    }

    /**
     * Works like the icon lookup: it returns null for an empty list or a bad index instead of
     * throwing.
     */
    public TextView getShowTextViewViewForIndex(int index) {
        TextView titleView = null;
        try {
            if (titleViews != null && !titleViews.isEmpty()) {
                titleView = titleViews.get(index);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return titleView;
    }

    private ImageView createIcon(SwipeMenuItem item) {
        ImageView iv = new ImageView(getContext());
        iv.setImageDrawable(item.getIcon());
        return iv;
    }

    private TextView createTitle(SwipeMenuItem item) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The left margin puts space between the title and an icon added before it.
        layoutParams.leftMargin = item.getTitleLeftMargin();

        TextView tv = new TextView(getContext());
        tv.setLayoutParams(layoutParams);
        tv.setText(item.getTitle());
        // The item's title size is a dimension resource id, and it is resolved to pixels. It is
        // applied in PX units so it is not scaled a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(item.getTitleSize()));
        tv.setTextColor(getResources().getColor(R.color.white));
        return tv;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The clicked cell's id is the index set in addItem. Without a listener, the click is
            // ignored.
            onItemClickListener.onItemClick(this, menu, v.getId());
        }
    }

    public OnSwipeItemClickListener getOnSwipeItemClickListener() {
        return onItemClickListener;
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setLayout(SwipeMenuLayout mLayout) {
        this.swipeMenuLayout = mLayout;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public static interface OnSwipeItemClickListener {
        void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
    }

}
