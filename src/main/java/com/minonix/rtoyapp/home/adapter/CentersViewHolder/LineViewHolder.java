/*
 * Holds the single view with id line of a RecyclerView row, bound from the item view when the
 * holder is constructed.
 */
package com.minonix.rtoyapp.home.adapter.CentersViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class LineViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.line)
    public View line;
    public LineViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
