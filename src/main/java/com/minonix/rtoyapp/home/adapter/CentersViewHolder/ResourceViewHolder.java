/*
 * Holds the single image of a RecyclerView row. The constructor binds it from the item view's
 * iv_resource, so it is set once construction returns.
 */
package com.minonix.rtoyapp.home.adapter.CentersViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class ResourceViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.iv_resource)
    public ImageView ivResource;

    public ResourceViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
