/*
 * Holds the look of one swipe menu button. The setters that take resource ids resolve them at once
 * through the constructor's context, while colour, title size, margin and width are stored exactly
 * as passed.
 */
package com.minonix.rtoyapp.common.swipelist;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: width in pixels, background, icon and title. The title size is a
 * dimension resource id.
 */
public class SwipeMenuItem {

    /**
     * Used only by the resource-taking setters, to look up strings and drawables.
     */
    private Context context;
    private String title;
    private Drawable icon;
    private Drawable background;
    private int titleColor;
    private int titleSize;
    private int titleLeftMargin;
    /**
     * Fields that are never set keep Java defaults: width, colour, size and margin are 0, and
     * title, icon and background are null.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The string is read once here, so a later change of locale does not update a title that is
     * already set.
     */
    public void setTitle(int resId) {
        this.title = context.getString(resId);
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(int resId) {
        this.icon = context.getResources().getDrawable(resId);
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(int resId) {
        this.background = context.getResources().getDrawable(resId);
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleLeftMargin() {
        return titleLeftMargin;
    }

    public void setTitleLeftMargin(int titleLeftMargin) {
        this.titleLeftMargin = titleLeftMargin;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
