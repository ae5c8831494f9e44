/*
 * Routes the activity's content into a lazily made SlidingMenu. Both setContentView forms put the
 * view above, setBehindContentView puts a layout behind, and the SlidingMenu itself becomes the
 * window's content.
 */
package com.minonix.rtoyapp.common.slidingmenu;

import android.view.View;

import com.minonix.rtoyapp.common.base.BaseActivity;

/**
 * A screen whose layout is the content of a SlidingMenu, with a menu behind it that
 * setBehindContentView gives.
 */
public abstract class SlidingFragmentActivity extends BaseActivity {

    private SlidingMenu slidingMenu;

    @Override
    public void setContentView(int layoutResID) {
        // Inflates with a null parent, so the root's own layout params are dropped; setContent
        // gives it match-parent params instead.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        getSlidingMenu().setContent(view);
        // Each call sets the same SlidingMenu again as the window's content.
        super.setContentView(getSlidingMenu());
    }

    public void setBehindContentView(int layoutResID) {
        getSlidingMenu().setMenu(getLayoutInflater().inflate(layoutResID, null));
    }

    public SlidingMenu getSlidingMenu() {
        if (slidingMenu == null) {
            slidingMenu = new SlidingMenu(this);
        }
        return slidingMenu;
    }

    public void showContent() {
        getSlidingMenu().showContent();
    }
}
