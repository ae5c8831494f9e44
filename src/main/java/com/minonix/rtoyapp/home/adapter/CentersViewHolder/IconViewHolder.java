/*
 * Holds the icon, the flag image, the text and the root layout of one row in a RecyclerView. The
 * constructor binds all four fields from the item view, so the row layout must contain each id.
 */
package com.minonix.rtoyapp.home.adapter.CentersViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class IconViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.im_icon)
    public ImageView imIcon;
    @Bind(R.id.im_flag)
    public ImageView imFlag;
    @Bind(R.id.tv_content)
    public TextView tvContent;
    @Bind(R.id.rl_root)
    public RelativeLayout rlRoot;

    public IconViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
