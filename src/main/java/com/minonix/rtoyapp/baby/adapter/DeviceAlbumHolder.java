/*
 * Holds the icon and the two text views of one InfoSummaryView row, looked up once here so
 * DeviceAlbumAdapter can fill them on every bind through these package-private fields.
 */
package com.minonix.rtoyapp.baby.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.rtoyapp.baby.ui.widget.InfoSummaryView;

public class DeviceAlbumHolder extends RecyclerView.ViewHolder {

    ImageView iconView;
    TextView leftText;
    TextView rightText;

    DeviceAlbumHolder(InfoSummaryView view) {
        super(view);
        iconView = view.getIconImageView();
        leftText = view.getLeftTextView();
        rightText = view.getRightTextView();
    }
}
