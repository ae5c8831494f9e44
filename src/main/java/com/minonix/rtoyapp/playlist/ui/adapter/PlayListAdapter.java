/*
 * Shows a numbered list of HomePageCenterData rows, each with a favorite icon, an
 * add-to-custom-album icon and, in edit mode, a delete icon in place of the album icon. setData
 * stores the caller's list and the edit flag, and getView binds each row. While binding, getView
 * puts the row's data into each icon's tag, so the three click listeners read the tapped item from
 * the view and not from the position. Each listener calls ResourceManager asynchronously and, on
 * success, changes the shared item or list and calls notifyDataSetChanged. The custom album list
 * is fetched on the first album tap and cached in the adapter for later taps.
 */
package com.minonix.rtoyapp.playlist.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.CollectionPlayAddRspData;
import com.minonix.rtoyapp.bean.CustomAlbumData;
import com.minonix.rtoyapp.bean.CustomAlbumEntity;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.common.dialog.AddCustomAlbumDialog;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.playlist.ui.other.PlayListDataUtils;
import com.minonix.sdk.resource.ResourceManager;
import com.minonix.sdk.resource.bean.CollectionResourceReq;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放列表显示适配器
 *
 */
public class PlayListAdapter extends BaseAdapter {

    /**
     * Set once in the constructor from the system inflater service; getView uses it for every new
     * row.
     */
    private LayoutInflater inflater = null;
    /**
     * Holds the caller's list reference, not a copy, so a delete from this adapter also removes
     * the row from the caller's list.
     */
    private List<HomePageCenterData> items;
    private Context context;
    /**
     * One ResourceManager is built per adapter and shared by the delete, favorite and album
     * listeners.
     */
    private ResourceManager resourceManager;

    public PlayListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resourceManager = new ResourceManager(context);
    }

    // 非编辑模式
    public void setData(List<HomePageCenterData> items) {
        setData(items, false);
    }

    /**
     * Neither overload calls notifyDataSetChanged, so a list already on screen shows the new data
     * or mode only after the caller notifies.
     */
    public void setData(List<HomePageCenterData> items, boolean edit) {
        this.items = items;
        setEditMode(edit);

    }

    /**
     * 返回适配数据
     */
    public List<HomePageCenterData> getItems() {
        // Returns the same list the adapter displays, so rows removed by a delete are already gone
        // from it.
        return items;
    }


    /**
     * Read only in getView, so a change shows when rows are next bound.
     */
    private boolean editMode = false; // 编辑模式

    public void setParentHomedata(HomePageCenterData data) {

    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so nothing is drawn before setData.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so the ids of later rows shift down by one after a
        // delete.
        return position;
    }

    /**
     * 设置编辑模式的显示方式
     */
    private void setEditMode(boolean edit) {
        editMode = edit;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        // A new row is inflated once and its child views are cached in a ViewHolder tag; a
        // recycled row reuses that holder and skips the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_playlist, null);
            viewHolder = new ViewHolder();
            viewHolder.mImageView1 = (ImageView) convertView.findViewById(R.id.item_iv1);
            viewHolder.mTextView1 = (TextView) convertView.findViewById(R.id.item_tv1);
            viewHolder.mImageView2 = (ImageView) convertView.findViewById(R.id.item_iv2);
            viewHolder.mImageView3 = (ImageView) convertView.findViewById(R.id.item_iv3);
            viewHolder.mTextView2 = (TextView) convertView.findViewById(R.id.item_tv2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final HomePageCenterData data = (HomePageCenterData) items.get(position);

        String act = data.getAct();

        // 编辑模式下
        if (editMode) {
            // Edit mode swaps the album icon for the delete icon, and only then does the delete
            // icon get a tag and a listener.
            viewHolder.mImageView3.setVisibility(View.VISIBLE);
            viewHolder.mImageView2.setVisibility(View.GONE);
            viewHolder.mImageView3.setTag(data);
            viewHolder.mImageView3.setOnClickListener(deleteListener);

        } else {
            viewHolder.mImageView3.setVisibility(View.GONE);
            viewHolder.mImageView2.setVisibility(View.VISIBLE);
        }

        // ico
        if (TextUtils.equals(act, "tag")) { // 2级的播放列表，不显示加入自定义专辑的图标
            viewHolder.mImageView2.setVisibility(View.GONE);
        } else {
            // The album icon is shown again only outside edit mode, so it stays hidden both for
            // "tag" rows and for any row in edit mode; for example, a "leaf" row with edit off
            // shows it.
            if (!editMode) {
                viewHolder.mImageView2.setVisibility(View.VISIBLE);
            }
        }

        // The icon is chosen from isFavorite() on every bind, so a notifyDataSetChanged after a
        // favorite change redraws it.
        if (data.isFavorite()) {
            viewHolder.mImageView1.setImageResource(R.drawable.collection_list_icon_selected);
        } else {
            viewHolder.mImageView1.setImageResource(R.drawable.collection_list_icon_normal);
        }

        // The tags are reset on every bind because a recycled row still carries the previous row's
        // data.
        viewHolder.mImageView1.setTag(data);
        viewHolder.mImageView1.setOnClickListener(favoriteListener);
        viewHolder.mImageView2.setTag(data);
        viewHolder.mImageView2.setOnClickListener(albumListener);
        viewHolder.mTextView1.setVisibility(View.VISIBLE);
        // Numbers start at one, so position 0 shows "1".
        viewHolder.mTextView1.setText((position + 1) + "");

        // title
        viewHolder.mTextView2.setText(data.getTitle());

        return convertView;
    }

    public static class ViewHolder {

        // ico
        public ImageView mImageView1;
        public ImageView mImageView2;
        public ImageView mImageView3;

        // 序号
        public TextView mTextView1;

        // title
        public TextView mTextView2;
    }

    public interface PlayListCallBack {
        public void onCollection(HomePageCenterData data);
    }

    /**
     * 删除自定义专辑
     */
    private View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The row is taken from the tag that getView set on the delete icon.
            final HomePageCenterData item = (HomePageCenterData) view.getTag();
            ArrayList<Integer> ids = new ArrayList<Integer>(1);
            ids.add(item.getId());

            // The item is deleted by its own id under its pid.
            resourceManager.deleteCustomResource(ids, item.getPid(), new CommonResultListener<String>() {
                @Override
                public void onResultSuccess(String obj) {
                    onDeleteSucceeded(obj);
                }

                public void onDeleteSucceeded(String reqId) {
                    // The row is removed from the shared list by object, then the list is redrawn,
                    // so the following rows are renumbered.
                    items.remove(item);
                    notifyDataSetChanged();
                }

                @Override
                public void onResultFailed(int errorCode) {
                    // When the error code has no message, the fixed delete-failure string is
                    // shown.
                    String errorMsg = ErrorCodeData.getErrorMsg(errorCode);
                    Toaster.show(
                            TextUtils.isEmpty(errorMsg) ? context
                                    .getString(R.string.delete_custom_album_fail)
                                    : errorMsg);
                }
            });
        }
    };

    /**
     * 收藏
     */
    private View.OnClickListener favoriteListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final HomePageCenterData item = (HomePageCenterData) view.getTag();
            // A favorite id of zero or less means the row is not favorited, so the tap adds it;
            // otherwise the tap cancels it by that favorite id.
            if (item.getFavoriteId() <= 0) { // add collection

                ArrayList<CollectionResourceReq> ids = new ArrayList<CollectionResourceReq>();
                CollectionResourceReq collectionResourceReq = null;
                // A "leaf" row is sent as (pid, id), and a "tag" row as (id, 0).
                if ("leaf".equals(item.getAct())) {
                    collectionResourceReq = new CollectionResourceReq(item.getPid(), item.getId());
                } else if ("tag".equals(item.getAct())) {
                    collectionResourceReq = new CollectionResourceReq(item.getId(), 0);
                }

                ids.add(collectionResourceReq);
                resourceManager.addCollection(ids, "device", new CommonResultListener<CollectionPlayAddRspData>() {
                    @Override
                    public void onResultSuccess(CollectionPlayAddRspData obj) {
                        onAddCollectionSucceeded(obj);
                    }

                    public void onAddCollectionSucceeded(
                            CollectionPlayAddRspData addCollectionRsp) {
                        // The new favorite id is read from the response by the item's id; 0 comes
                        // back when it is missing, which leaves the row in the not-favorited state
                        // for the next tap.
                        int collectionId = PlayListDataUtils.getCollectionFromAddCollectionRsp(
                                item.getId(), addCollectionRsp);
                        item.setFavoriteId(collectionId);
                        notifyDataSetChanged();

                        Toaster.show(context.getString(R.string.add_favor_sucess));
                    }

                    @Override
                    public void onResultFailed(int errorCode) {
                        String errorMsg = ErrorCodeData.getErrorMsg(errorCode);
                        Toaster.show(TextUtils.isEmpty(errorMsg) ? context
                                .getString(R.string.collection_add_failed) : errorMsg);
                    }
                });

            } else { // cancel favorite
                ArrayList<Integer> ids = new ArrayList<Integer>(1);
                // Cancelling sends the favorite id, not the item id.
                ids.add(item.getFavoriteId());
                resourceManager.deleteCollection(ids, "device", new CommonResultListener() {
                    @Override
                    public void onResultSuccess(Object obj) {
                        onCancelCollectionSucceeded((String) obj);
                    }

                    public void onCancelCollectionSucceeded(String reqId) {
                        // Setting the id back to 0 makes the next tap on this row an add again.
                        item.setFavoriteId(0);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onResultFailed(int errorCode) {
                        String errorMsg = ErrorCodeData.getErrorMsg(errorCode);
                        Toaster.show(TextUtils.isEmpty(errorMsg) ? context
                                .getString(R.string.collection_canceled_failed) : errorMsg);
                    }
                });
            }
        }
    };

    /**
     * Cache of custom albums filled by the first successful load in albumListener; later taps
     * reuse it without a request.
     */
    private List<CustomAlbumEntity> albums = new ArrayList<CustomAlbumEntity>();

    /**
     * 添加自定义专辑
     */
    private View.OnClickListener albumListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            final HomePageCenterData item = (HomePageCenterData) view.getTag();
            // Only an empty cache triggers a load, so a load that returns no albums leads to
            // another request on the next tap.
            if (albums.size() == 0) {
                resourceManager.getCustomAlbumList(new CommonResultListener<CustomAlbumData>() {
                    @Override
                    public void onResultSuccess(CustomAlbumData obj) {
                        onAlbumListLoaded(obj);
                    }

                    public void onAlbumListLoaded(CustomAlbumData customAlbumData) {
                        // A null result leaves the cache unchanged and shows neither a dialog nor
                        // a toast.
                        if (customAlbumData != null) {
                            // The cache is cleared before filling, so overlapping loads from quick
                            // taps do not duplicate albums.
                            albums.clear();
                            albums.addAll(customAlbumData.categories);

                            AddCustomAlbumDialog dialog = new AddCustomAlbumDialog(context);
                            // The item is read from the view tag at tap time, so a row recycled
                            // meanwhile does not change it.
                            dialog.show(albums, item.getId());
                        }
                    }

                    @Override
                    public void onResultFailed(int errorCode) {
                        String errorMsg = ErrorCodeData.getErrorMsg(errorCode);
                        Toaster.show(TextUtils.isEmpty(errorMsg) ? context
                                .getString(R.string.get_custom_album_failed) : errorMsg);
                    }
                });
            } else {
                AddCustomAlbumDialog dialog = new AddCustomAlbumDialog(context);
                // When the cache is filled, the dialog opens at once with the tapped row's id.
                dialog.show(albums, ((HomePageCenterData) view.getTag()).getId());
            }

        }
    };
}
