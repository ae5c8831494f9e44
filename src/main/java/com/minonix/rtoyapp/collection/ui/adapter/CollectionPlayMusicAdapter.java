/*
 * Backs a list of PlayMusicCollection rows, each showing a 1-based index, a title and, for entries
 * whose act is "leaf", an icon. Callers replace or extend the list through setItems and
 * addAllItems, which refresh the view, and getView binds each row through a cached view holder.
 * Tapping the icon opens an AddCustomAlbumDialog for that entry's id. The custom album list is
 * fetched from ResourceManager on the first tap and the copy kept in customAlbums is reused
 * afterwards.
 */
package com.minonix.rtoyapp.collection.ui.adapter;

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
import com.minonix.rtoyapp.bean.CustomAlbumData;
import com.minonix.rtoyapp.bean.CustomAlbumEntity;
import com.minonix.rtoyapp.collection.model.dao.PlayMusicCollection;
import com.minonix.rtoyapp.common.dialog.AddCustomAlbumDialog;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.sdk.resource.ResourceManager;

import java.util.ArrayList;
import java.util.List;

public class CollectionPlayMusicAdapter extends BaseAdapter {
	private List<PlayMusicCollection> items;
	private Context context;
	private LayoutInflater layoutInflater;
	private ResourceManager resourceManager;
	/**
	 * Filled only by a successful album-list fetch in albumClickListener. While it is empty, every
	 * icon tap starts a new fetch, so an empty categories result leads to another request on the
	 * next tap.
	 */
	private List<CustomAlbumEntity> customAlbums = new ArrayList<CustomAlbumEntity>();

	public CollectionPlayMusicAdapter(Context context) {
		this.context = context;
		resourceManager = new ResourceManager(context);
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public List<PlayMusicCollection> getItems() {
		return items;
	}

	/**
	 * Keeps the caller's list itself, so later clear, addAllItems and removeItem calls change that
	 * same list.
	 */
	public void setItems(List<PlayMusicCollection> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void clear() {
		if (null != items) {
			items.clear();
		}
	}

	/**
	 * Needs items to have been set to a non-null list first, since it is dereferenced without a
	 * null check.
	 */
	public void addAllItems(List<PlayMusicCollection> list) {
		items.addAll(list);
		notifyDataSetChanged();
	}

	public void removeItem(PlayMusicCollection item) {
		if (item != null && items.contains(item)) {
			items.remove(item);
			notifyDataSetChanged();
		}

	}

	/**
	 * Returns null for an empty or unset list; with three items it returns the one at position 2.
	 */
	public PlayMusicCollection getLastCollection() {
		if (getCount() - 1 >= 0) {
			return (PlayMusicCollection) getItem(getCount() - 1);
		} else {
			return null;
		}
	}

	@Override
	public int getCount() {
		return null == items ? 0 : items.size();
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
		CollectioViewHolder viewHolder = null;
		if (null == convertView) {
			convertView = layoutInflater.inflate(
					R.layout.item_collection_play_music, null);
			viewHolder = new CollectioViewHolder();

			viewHolder.indexView = (TextView) convertView
					.findViewById(R.id.item_tv1);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.item_tv2);
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.item_iv1);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (CollectioViewHolder) convertView.getTag();
		}

		PlayMusicCollection item = (PlayMusicCollection) getItem(position);

		// The icon's tag carries the row's item so the shared click listener knows which entry was
		// tapped, while rows with act "tag" hide the icon.
		if ("leaf".equals(item.getAct())) {
			viewHolder.iconView.setVisibility(View.VISIBLE);
			viewHolder.iconView.setTag(item);
			viewHolder.iconView.setOnClickListener(albumClickListener);
		} else if ("tag".equals(item.getAct())) {
			viewHolder.iconView.setVisibility(View.GONE);
		}
		viewHolder.titleView.setText(item.getTitle());
		// Position is zero-based, so the first row shows "1".
		viewHolder.indexView.setText(position + 1 + "");

		return convertView;
	}

	private View.OnClickListener albumClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			final PlayMusicCollection tappedItem = (PlayMusicCollection) v.getTag();
			// An empty cache means no list has been stored yet, so the dialog opens only after the
			// asynchronous request returns.
			if (customAlbums.size() == 0) {
				resourceManager.getCustomAlbumList(new CommonResultListener<CustomAlbumData>() {

					@Override
					public void onResultSuccess(CustomAlbumData data) {
						showAlbumDialog(data);
					}

					// The dialog uses the item read from v's tag at tap time, not at callback time.
					private void showAlbumDialog(CustomAlbumData data) {
						// A null result shows no dialog; otherwise the cache is replaced rather
						// than appended to.
						if (data != null) {
							customAlbums.clear();
							customAlbums.addAll(data.categories);
							new AddCustomAlbumDialog(context).show(
									customAlbums,
									tappedItem.getId());
						}
					}

					@Override
					public void onResultFailed(int code) {
						// Falls back to the generic failure string when the code has no mapped
						// message.
						String errorMsg = ErrorCodeData.getErrorMsg(code);
						Toaster.show(TextUtils.isEmpty(errorMsg) ? context
								.getString(R.string.get_custom_album_failed)
								: errorMsg);
					}
				});
			} else {
				new AddCustomAlbumDialog(context).show(customAlbums,
						((PlayMusicCollection) v.getTag()).getId());
			}
		}
	};

	/**
	 * Holds the row's views in the convertView tag so findViewById runs only when a row is first
	 * inflated.
	 */
	static class CollectioViewHolder {

		public TextView indexView;
		public ImageView iconView;
		public TextView titleView;
	}

}
