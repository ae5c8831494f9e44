/*
 * Wires HomePageActivity's view fields to the views inflated from its layout, and releases them
 * again. bind looks up each required id through the finder, casts the view to the field's type and
 * stores it on the target. The two clickable ids, the more button and the play-music image, also
 * get a listener that forwards to onViewClick. unbind nulls every field that bind set, so the
 * activity holds no view references once the binder is released.
 */
package com.minonix.rtoyapp.home.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.common.view.CustomTabView;
import com.minonix.rtoyapp.common.view.HomePageDataInfoChangeView;

public class HomePageActivity$$ViewBinder<T extends HomePageActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the click method, so a failed lookup for this
        // id reports both of its uses.
        view = (View) finder.findRequiredView(source, R.id.homepage_more, "field 'mHomepageMore' and method 'onViewClick'");
        target.mHomepageMore = (ImageView) finder.castView(view, R.id.homepage_more, "field 'mHomepageMore'");
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the previous one
        // has been handled, so a fast double tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Views bound only as fields use the nested find-then-cast form; castView reports the
        // field name if the view has the wrong type.
        target.mHomepagePuddingName = (TextView) finder.castView((View) finder
                        .findRequiredView(source, R.id.homepage_pudding_name, "field 'mHomepagePuddingName'"),
                R.id.homepage_pudding_name, "field 'mHomepagePuddingName'");
        target.mHomepageTopBg = (RelativeLayout) finder.castView((View) finder
                        .findRequiredView(source, R.id.id_bg_home_pudding_rl, "field 'mHomepageTopBg'"),
                R.id.id_bg_home_pudding_rl, "field 'mHomepageTopBg'");
        view = (View) finder
                .findRequiredView(source, R.id.iv_collection_play_music, "field 'mRightCDIV' and method 'onViewClick'");
        target.mRightCDIV = (ImageView) finder.castView(view, R.id.iv_collection_play_music, "field 'mRightCDIV'");
        // This is the same debounced forwarding as for the more button; onViewClick tells the two
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mCentersFragmentFl = (FrameLayout) finder
                .castView((View) finder.findRequiredView(source, R.id.fl_center, "field 'mCentersFragmentFl'"),
                        R.id.fl_center, "field 'mCentersFragmentFl'");
        target.rootContainer = (RelativeLayout) finder.castView((View) finder
                        .findRequiredView(source, R.id.root_container, "field 'rootContainer'"),
                R.id.root_container, "field 'rootContainer'");
        target.mTabView = (CustomTabView) finder.castView((View) finder
                        .findRequiredView(source, R.id.homepage_tab_view, "field 'mTabView'"),
                R.id.homepage_tab_view, "field 'mTabView'");
        target.mOfflineTV = (TextView) finder
                .castView((View) finder.findRequiredView(source, R.id.offline_tv, "field 'mOfflineTV'"),
                        R.id.offline_tv, "field 'mOfflineTV'");
        target.mHomepageDateAnimation = (HomePageDataInfoChangeView) finder.castView((View) finder
                        .findRequiredView(source, R.id.homepage_date_animation, "field 'mHomepageDateAnimation'"),
                R.id.homepage_date_animation, "field 'mHomepageDateAnimation'");
    }

    @Override
    public void unbind(T target) {
        // Each line here mirrors one assignment in bind, so a field added there needs a matching
        // null here.
        target.mHomepageMore = null;
        target.mHomepagePuddingName = null;
        target.mHomepageTopBg = null;
        target.mRightCDIV = null;
        target.mCentersFragmentFl = null;
        target.rootContainer = null;
        target.mTabView = null;
        target.mOfflineTV = null;
        target.mHomepageDateAnimation = null;
    }
}
