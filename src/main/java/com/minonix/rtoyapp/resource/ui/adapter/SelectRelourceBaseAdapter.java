/*
 * Shows album items in a RecyclerView, each row a cover picture and a title, and passes a tapped
 * item to the callback given at construction. setItems replaces the whole list and redraws every
 * row. Until it is first called, the list is null and the adapter shows no rows. The list is kept
 * by reference, so outside changes to it appear only after another notifyDataSetChanged.
 */
package com.minonix.rtoyapp.resource.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomePageCateItem;
import com.minonix.rtoyapp.utils.ImageLoadUtil;

import java.util.List;

/**
 * Rows of a module's or category's albums: cover and title. A tap hands the item to the callback.
 */
public class SelectRelourceBaseAdapter extends RecyclerView.Adapter<SelectRelourceBaseAdapter.ItemHolder> {

    private Context context;
    private SelectRelourceCallBack callBack;
    private List<HomePageCateItem> items;

    public SelectRelourceBaseAdapter(Context context, SelectRelourceCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    public List<HomePageCateItem> getItems() {
        return items;
    }

    public void setItems(List<HomePageCateItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_select_resource, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The item is final so that the click listener, set again on each bind, reports the item
        // this row shows now and not one it showed before it was recycled.
        final HomePageCateItem item = items.get(position);
        holder.tvTitle.setText(item.getTitle());
        // The thumbnail is preferred, and the full image is used only when the thumbnail is null.
        // A null or empty address leaves the default picture.
        ImageLoadUtil.showImageForUrl(item.getThumb() != null ? item.getThumb() : item.getImg(),
                holder.imIcon, R.drawable.icon_home_default_01);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null callback, taps do nothing.
                if (callBack != null) {
                    callBack.onItemClickLisntener(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView imIcon;
        TextView tvTitle;

        ItemHolder(View itemView) {
            super(itemView);
            imIcon = (ImageView) itemView.findViewById(R.id.im_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    public interface SelectRelourceCallBack {
        void onItemClickLisntener(HomePageCateItem item);
    }
}
