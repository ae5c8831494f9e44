/*
 * Holds the search container and the looping pager of a banner row in a RecyclerView. The
 * constructor binds both fields from the item view, so they are set once construction returns.
 */
package com.minonix.rtoyapp.home.adapter.CentersViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.common.pageview.LoopViewPagerLayout;

public class BannerViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.loop_view_pager)
    public LoopViewPagerLayout loopViewPagerLayout;
    @Bind(R.id.search_container)
    public View searchView;
    public BannerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
