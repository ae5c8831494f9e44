/*
 * Holds the views of one title row in the home page center list. The constructor binds each
 * annotated public field to the view with the matching id inside itemView.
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

public class TitleViewHolder extends RecyclerView.ViewHolder{

    @Bind(R.id.tv_title)
    public TextView tvTitle;

    @Bind(R.id.rl_unit)
    public RelativeLayout rlUnit;

    @Bind(R.id.tv_unit)
    public TextView tvUnit;

    @Bind(R.id.tv_all)
    public TextView tvAll;

    @Bind(R.id.im_icon)
    public ImageView imIcon;

    @Bind(R.id.view1)
    public View view1;

    @Bind(R.id.view2)
    public View view2;

    public TitleViewHolder(View itemView) {
        super(itemView);
        // Binding runs in the constructor, so the fields are filled as soon as the holder exists
        // and before any caller can read them.
        ButterKnife.bind(this,itemView);
    }
}
