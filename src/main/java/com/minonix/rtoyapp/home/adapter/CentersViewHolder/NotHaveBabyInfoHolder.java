/*
 * Holds an image and a text view of a RecyclerView row, bound in the constructor from ids
 * im_add_growth and tv_no_data_des, so the layout must contain both.
 */
package com.minonix.rtoyapp.home.adapter.CentersViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class NotHaveBabyInfoHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.im_add_growth)
    public ImageView imAdd;
    @Bind(R.id.tv_no_data_des)
    public TextView tvResource4;
    public NotHaveBabyInfoHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
