/*
 * Shows a list of custom albums in a RecyclerView, one row per album, and each row is an
 * InfoSummaryView with an icon and two text fields. onCreateViewHolder builds the row view and
 * sizes its icon. onBindViewHolder fills in the title, the total and the image from the album at
 * that position, then attaches a click handler. That handler passes the clicked album to the
 * registered ItemClickListener.
 */
package com.minonix.rtoyapp.baby.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.baby.ui.widget.InfoSummaryView;
import com.minonix.rtoyapp.bean.GetCustomAlbumRspData;
import com.minonix.rtoyapp.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceAlbumAdapter extends RecyclerView.Adapter<DeviceAlbumHolder> implements View.OnClickListener {

    /**
     * Starts as an empty list, so getItemCount returns 0 before any data is set.
     */
    private List<GetCustomAlbumRspData.CustomAlbum> albums;
    private Context context;
    private ItemClickListener itemClickListener;

    public DeviceAlbumAdapter(Context context) {
        this.albums = new ArrayList<>();
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only swaps the reference and does not notify the RecyclerView, so rows change only after the
     * caller triggers a refresh; passing null makes getItemCount throw.
     */
    public void setData(List<GetCustomAlbumRspData.CustomAlbum> data) {
        this.albums = data;
    }

    @Override
    public DeviceAlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        InfoSummaryView infoSummaryView = new InfoSummaryView(parent.getContext());
        infoSummaryView.setIconSize((int) context.getResources().getDimension(R.dimen.size_device_album_icon));
        return new DeviceAlbumHolder(infoSummaryView);
    }

    @Override
    public void onBindViewHolder(final DeviceAlbumHolder holder, int position) {
        Log.d("SearchDeviceActivity", "onBindViewHolder");
        GetCustomAlbumRspData.CustomAlbum data = albums.get(position);
        holder.leftText.setText(data.getTitle());
        // Concatenating with an empty string turns the total into text before it is handed to
        // setText.
        holder.rightText.setText("" + data.getTotal());
        ImageLoadUtil.setImageBitmapForUrl(data.getImg(), holder.iconView, R.drawable.default_placeholder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not captured at bind time, because
                // rows can move after binding; NO_POSITION means the row no longer stands for an
                // item, so the click is ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (itemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClicked(albums.get(adapterPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }


    @Override
    public void onClick(View v) {
        // 这里未用onClick,是用的onBindViewHolder中holder.itemView.setOnClickListener
    }

    public interface ItemClickListener {
        void onItemClicked(GetCustomAlbumRspData.CustomAlbum item);
    }
}
