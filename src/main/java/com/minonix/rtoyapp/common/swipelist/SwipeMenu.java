package com.minonix.rtoyapp.common.swipelist;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons that a swiped row of a SwipeMenuListView shows, built per row by a SwipeMenuCreator
 * for the row's view type.
 */
public class SwipeMenu {

    private Context context;
    private List<SwipeMenuItem> menuItems = new ArrayList<>();
    private int viewType;

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
