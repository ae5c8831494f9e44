/*
 * Holds the avatar, the two text views, the tags container and the root layout of one row in a
 * RecyclerView. ButterKnife fills the fields in the constructor, so each is set once construction
 * returns.
 */
package com.minonix.rtoyapp.home.adapter.CentersViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class HaveBabyInfoHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.im_avatar)
    public ImageView imAvatar;
    @Bind(R.id.baby_info)
    public TextView babyInfo;
    @Bind(R.id.baby_des)
    public TextView babyDes;
    @Bind(R.id.ll_tags)
    public LinearLayout llTags;
    @Bind(R.id.ll_root)
    public LinearLayout llRoot;
    public HaveBabyInfoHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
