/*
 * Feeds a grid of square photo and video thumbnails and, in edit mode, tracks which entries are
 * selected. getView stores each item's Multimedia on its view, and the adapter's own onClick reads
 * it back. Outside edit mode a click is passed to the listener; in edit mode it toggles a flag in
 * selectedMap. Each change to the selection, and each deletion, calls refreshSelectionState, which
 * reports the count and whether all items are selected. deleteItem removes entries by path from
 * the list the adapter was given.
 */
package com.minonix.rtoyapp.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.video.bean.Multimedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhotoAlbumAdapter extends BaseAdapter implements View.OnClickListener {
    private final List<Multimedia> items;
    /**
     * Selection flags keyed by item; a missing key counts as not selected.
     */
    private final Map<Multimedia, Boolean> selectedMap;
    private boolean editMode = false;
    private int itemSize = 0;
    private Context context;
    private OnSelectListener listener;

    /**
     * Keeps the caller's list itself rather than a copy, so deleteItem also removes from it; a
     * null list becomes an empty one.
     */
    public PhotoAlbumAdapter(Activity context, List<Multimedia> items) {
        super();
        this.context = context;
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }

        selectedMap = new HashMap<>();
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Cell side is a quarter of the screen width after the dimension is subtracted, e.g. (1080
        // - 16) / 4 = 266 px for a 1080 px screen and a 16 px dimension.
        this.itemSize = (dm.widthPixels - this.context.getResources().getDimensionPixelSize(R.dimen.dp6)) / 4;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Size and holder are set only on a newly inflated view; a recycled view keeps both and is
        // just refilled below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_photo, parent, false);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemSize, itemSize);
            convertView.setLayoutParams(params);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        Multimedia photo = items.get(position);
        viewHolder = (ViewHolder) convertView.getTag();

        if (editMode) {
            Boolean b = selectedMap.get(photo);
            // The tick shows only in edit mode and only for an entry mapped to true.
            viewHolder.imgSelected.setVisibility(b == null || !b ? View.GONE : View.VISIBLE);
        } else {
            viewHolder.imgSelected.setVisibility(View.GONE);
        }
        if (photo.isVideo()) {
            viewHolder.tvVideoTime.setText(photo.getDurationFormat());
            viewHolder.tvVideoTime.setVisibility(View.VISIBLE);
            Glide.with(context).load(photo.getVideoThumbnail()).into(viewHolder.imgPicture);
        } else {
            viewHolder.tvVideoTime.setVisibility(View.GONE);
            Glide.with(context).load(photo.getPath()).into(viewHolder.imgPicture);
        }
        // A second tag, separate from the holder tag, lets onClick find the item without knowing
        // its position.
        convertView.setTag(R.id.tag_video_photo_album, photo);
        convertView.setOnClickListener(this);
        return convertView;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Redraws only when the mode actually changes; leaving edit mode keeps the selection and only
     * hides it.
     */
    public synchronized void setEditMode(boolean editMode) {
        if (this.editMode != editMode) {
            this.editMode = editMode;
            notifyDataSetChanged();
        }
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        Multimedia photo = (Multimedia) v.getTag(R.id.tag_video_photo_album);
        if (photo != null) {
            if (editMode) {
                Boolean b = selectedMap.get(photo);
                // Toggles the flag: a missing entry or false becomes true, and true becomes false.
                b = b == null ? true : !b;//反选
                selectedMap.put(photo, b);
                notifyDataSetChanged();
                refreshSelectionState();
            } else {
                if (listener != null) {
                    listener.onItemClick(v, photo);
                }
            }
        }
    }

    /**
     * Selecting all marks every current item; deselecting clears the whole map.
     */
    public synchronized void selectAll(boolean isSelected) {
        if (isSelected) {
            if (!items.isEmpty()) {
                for (Multimedia media : items) {
                    selectedMap.put(media, true);
                }
            }
        } else {
            selectedMap.clear();
        }
        notifyDataSetChanged();
        refreshSelectionState();
    }

    /**
     * 刷新选择状态
     */
    private void refreshSelectionState() {
        int selectedCount = 0;
        if (!selectedMap.isEmpty()) {
            Set<Multimedia> keySet = selectedMap.keySet();
            Boolean bSelected;
            for (Multimedia item : keySet) {
                bSelected = selectedMap.get(item);
                if (bSelected != null && bSelected) {
                    selectedCount++;
                }
            }
        }

        boolean allSelected = false;
        // An empty adapter never counts as all selected, even though zero equals zero.
        if (selectedCount == items.size() && selectedCount > 0) {
            allSelected = true;
        }
        if (listener != null) {
            listener.onSelect(selectedCount, allSelected);
        }
    }

    /**
     * 返回已选中的照片路径
     */
    public List<String> getSelectedPicture() {
        // Gathers the paths of every entry flagged true, photos and videos alike, in the map's own
        // iteration order.
        List<String> list = new ArrayList<>(selectedMap.size());
        if (!selectedMap.isEmpty()) {
            Set<Multimedia> keySet = selectedMap.keySet();
            Boolean bSelected;
            for (Multimedia item : keySet) {
                bSelected = selectedMap.get(item);
                if (bSelected != null && bSelected) {
                    list.add(item.getPath());
                }
            }
        }
        return list;
    }

    /**
     * 删除路径在列表中的照片
     */
    public synchronized void deleteItem(List<String> files) {
        if (files != null && !files.isEmpty()) {
            // Walks both lists from the end so that removals do not shift indexes still to be
            // visited. A matched path is removed from files, so it matches at most one item.
            // Example: items [a,b,c] and files [c,a] leave items [b] and files empty.
            for (int pos = items.size() - 1; pos >= 0; pos--) {
                for (int pos2 = files.size() - 1; pos2 >= 0; pos2--) {
                    if (items.get(pos).getPath().equals(files.get(pos2))) {
                        items.remove(pos);
                        files.remove(pos2);
                        break;
                    }
                }
            }
            notifyDataSetChanged();
            // After a deletion the whole selection is dropped, and the listener then reports a
            // count of zero.
            selectedMap.clear();
            refreshSelectionState();
        }
    }

    static class ViewHolder {
        @Bind(R.id.imgPicture)
        ImageView imgPicture;
        @Bind(R.id.imgSelected)
        ImageView imgSelected;
        @Bind(R.id.tvVideoTime)
        TextView tvVideoTime;

        ViewHolder(View view) {
            // Fills the three annotated fields from the item view.
            ButterKnife.bind(this, view);
        }
    }

    public interface OnSelectListener {
        /**
         * selectedCount counts true flags, and selectedAll is true only when that count equals the
         * item count and is above zero.
         */
        void onSelect(int selectedCount, boolean selectedAll);

        void onItemClick(View v, Multimedia photo);
    }
}
