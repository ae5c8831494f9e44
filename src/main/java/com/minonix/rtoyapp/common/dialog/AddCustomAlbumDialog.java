/*
 * Shows a bottom sheet that lists custom albums, and adds one chosen resource to the album the
 * user taps. show stores the resource id and builds a fresh list, each row carries its album
 * entity as a tag, and one shared click listener reads both to call ResourceManager. On success
 * the entity's count and added-id list are updated in place, so a later show with the same list
 * displays the new count. A showing flag, kept by the dialog's show and dismiss listeners, lets
 * show close a sheet that is still open before rebuilding it.
 */
package com.minonix.rtoyapp.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.CustomAlbumEntity;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.sdk.resource.ResourceManager;

import java.util.ArrayList;
import java.util.List;

public class AddCustomAlbumDialog {

    private Context context;
    private BottomSheetDialog dialog;
    private boolean showing = false;
    /**
     * Set on each non-empty show and read on row click, so a click adds the id from the most
     * recent show.
     */
    private int resourceId;

    /**
     * One BottomSheetDialog is created per instance and reused by every show; only its content
     * view is replaced.
     */
    public AddCustomAlbumDialog(Context context) {
        this.context = context;
        dialog = new BottomSheetDialog(context);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                showing = true;
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showing = false;
            }
        });
    }

    /**
     * An empty or null list leaves resourceId unchanged and only shows a toast, but an open sheet
     * is closed first either way.
     */
    public void show(List<CustomAlbumEntity> list, int resourceId) {
        if (showing) {
            dialog.dismiss();
        }

        if (list != null && list.size() > 0) {
            this.resourceId = resourceId;
            View rootView = LayoutInflater.from(context).inflate(R.layout.add_custom_album_dialog,
                null);
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            AlbumAdapter adapter = new AlbumAdapter(list);
            recyclerView.setAdapter(adapter);
            dialog.setContentView(rootView);
            // The content view's parent is the bottom sheet container; setting STATE_EXPANDED
            // opens the sheet fully instead of at its peek height.
            BottomSheetBehavior<View> from = BottomSheetBehavior.from((View) rootView.getParent());
            from.setState(BottomSheetBehavior.STATE_EXPANDED);
            dialog.show();
        } else {
            Toaster.show(context.getString(R.string.custom_album_empty_tips));
        }
    }

    class AlbumAdapter extends RecyclerView.Adapter {

        private List<CustomAlbumEntity> albums;

        public AlbumAdapter(List<CustomAlbumEntity> albums) {
            this.albums = albums;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_custom_album, parent,
                false);
            return new IconViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            IconViewHolder iconViewHolder = (IconViewHolder) holder;
            final CustomAlbumEntity entity = albums.get(position);
            // 申请专辑图片
            Glide.with(context).load(entity.img).asBitmap().placeholder(R.drawable.icon_home_default_01)
                .into(iconViewHolder.imIcon);
            iconViewHolder.tvTitle.setText(entity.title);
            // total is turned into a string for the format argument, and the count line is hidden
            // when total is 0 or less.
            iconViewHolder.tvAllCount.setText(context.getString(R.string.total_count, "" + entity.total));
            iconViewHolder.tvAllCount.setVisibility(entity.total > 0 ? View.VISIBLE : View.GONE);
            // The entity rides on the row's tag so the one shared click listener can tell which
            // album was tapped.
            iconViewHolder.rl_root.setTag(entity);
            iconViewHolder.rl_root.setOnClickListener(itemClickListener);
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows instead of failing.
            return albums != null ? albums.size() : 0;
        }

    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The sheet closes before the request is sent, so the result is reported only by a
            // toast.
            dialog.dismiss();
            final CustomAlbumEntity entity = (CustomAlbumEntity) v.getTag();
            // Copied to a local at click time, so the callback adds this id even if a later show
            // changes the field.
            final int addedResourceId = resourceId;

            ArrayList<Integer> resList = new ArrayList<>(1);
            resList.add(addedResourceId);
            ResourceManager manager = new ResourceManager(context);
            manager.addCustomResource(resList, entity.id, new CommonResultListener() {

                @Override
                public void onResultSuccess(Object object) {
                    // 添加成功，数量+1
                    if (!entity.addedIds.contains(addedResourceId)) {
                        // addedIds guards the count: with total 3 and a resource id not in
                        // addedIds, success makes total 4 and records the id, and a second success
                        // for the same id leaves total at 4.
                        entity.total++;
                        entity.addedIds.add(addedResourceId);
                    }
                    Toaster.show(context.getString(R.string.add_custom_album_suc));
                }

                @Override
                public void onResultFailed(int errorCode) {
                    String errorStr = ErrorCodeData.getErrorMsg(errorCode);
                    if (TextUtils.isEmpty(errorStr)) {//空字符串就显示默认提示
                        errorStr = context.getString(R.string.add_custom_album_fail);
                    }
                    Toaster.show(errorStr);
                }
            });
        }
    };

    /**
     * The constructor calls ButterKnife.bind, so all four annotated views are filled as soon as
     * the holder exists.
     */
    public static class IconViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.im_icon)
        ImageView imIcon;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_all_count)
        TextView tvAllCount;
        @Bind(R.id.rl_root)
        RelativeLayout rl_root;

        public IconViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
