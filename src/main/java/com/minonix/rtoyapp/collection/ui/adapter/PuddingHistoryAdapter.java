/*
 * Backs a list of PuddingHistory entries capped at 100 rows, each showing a 1-based index, a name,
 * a favorite icon and an album icon. setItems and addAllItems trim anything past the first 100 and
 * show a short toast when they do. Tapping the favorite icon adds or removes a favorite through
 * ResourceManager and records the result in the item's fid. updateItem copies a favorite id from a
 * HomePageCenterData event into the matching entry. Tapping the album icon opens an
 * AddCustomAlbumDialog for the entry's resId, fetching the custom album list on the first tap and
 * reusing customAlbums after that.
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
import android.widget.Toast;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.CollectionPlayAddRspData;
import com.minonix.rtoyapp.bean.CustomAlbumData;
import com.minonix.rtoyapp.bean.CustomAlbumEntity;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.bean.PuddingHistory;
import com.minonix.rtoyapp.common.dialog.AddCustomAlbumDialog;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.playlist.ui.other.PlayListDataUtils;
import com.minonix.sdk.resource.ResourceManager;
import com.minonix.sdk.resource.bean.CollectionResourceReq;

import java.util.ArrayList;
import java.util.List;

public class PuddingHistoryAdapter extends BaseAdapter {
	private Context context;
	private List<PuddingHistory> items;
	private LayoutInflater layoutInflater;
	private ResourceManager resourceManager;
	private ActivityCallBack callBack;
	/**
	 * Shared by every row and filled only after a successful fetch in albumClickListener.
	 */
	private List<CustomAlbumEntity> customAlbums = new ArrayList<CustomAlbumEntity>();

	public PuddingHistoryAdapter(Context context) {
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		resourceManager = new ResourceManager(context);
	}

	public List<PuddingHistory> getItems() {
		return items;
	}

	/**
	 * A null list becomes an empty ArrayList, so later calls can use items without a null check.
	 */
	public void setItems(List<PuddingHistory> items) {
		this.items = items;
		if (null == this.items) {
			this.items = new ArrayList<PuddingHistory>();
		}
		// Keeps only the first 100 entries: a list of 130 is cut to positions 0 through 99 and the
		// toast is shown. subList returns a view backed by the caller's list, not a new list.
		if (this.items.size() > 100) {
			this.items = this.items.subList(0, 100);
			Toast.makeText(context, R.string.not_have_data, Toast.LENGTH_SHORT)
					.show();
		}
		notifyDataSetChanged();
	}

	public void clear() {
		if (null != items) {
			items.clear();
		}
	}

	/**
	 * Creates the list if none was set, then applies the same 100-entry cap after appending: 80
	 * existing plus 40 new gives 120, which is trimmed to 100.
	 */
	public void addAllItems(List<PuddingHistory> list) {
		if (null == items) {
			items = new ArrayList<PuddingHistory>();
		}
		items.addAll(list);
		if (items.size() > 100) {
			items = items.subList(0, 100);
			Toast.makeText(context, R.string.not_have_data, Toast.LENGTH_SHORT)
					.show();
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns null when the list is unset or empty.
	 */
	public PuddingHistory getLasterItem() {
		return hasItems() ? items.get(items.size() - 1) : null;
	}

	public void removeItem(PuddingHistory item) {
		if (item != null && hasItems() && items.contains(item)) {
			items.remove(item);
			notifyDataSetChanged();
		}

	}

	/**
	 * Matches on both resId and albumId, then updates the fid of the first matching entry only and
	 * refreshes. Nothing is refreshed when no entry matches.
	 */
	public void updateItem(HomePageCenterData event) {
		if (items == null || items.isEmpty() || event == null) {
			return;
		}
		for (PuddingHistory item : items) {
			if (item.getResId() == event.getId()
					&& item.getAlbumId() == event.getPid()) {
				item.setFid(event.getFavoriteId());
				notifyDataSetChanged();
				return;
			}
		}
	}

	private boolean hasItems() {
		return null != items && !items.isEmpty();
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
			convertView = layoutInflater.inflate(R.layout.item_pudding_history,
					null);
			viewHolder = new CollectioViewHolder();
			viewHolder.favoriteIcon = (ImageView) convertView
					.findViewById(R.id.item_iv1);
			viewHolder.indexView = (TextView) convertView
					.findViewById(R.id.item_tv1);
			viewHolder.albumIcon = (ImageView) convertView
					.findViewById(R.id.item_iv2);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.item_tv2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CollectioViewHolder) convertView.getTag();
		}

		PuddingHistory item = (PuddingHistory) getItem(position);

		// Visibility is set on every bind because convertView may be a recycled row.
		viewHolder.albumIcon.setVisibility(View.VISIBLE);
		if (item.isFavoride()) {
			viewHolder.favoriteIcon
					.setImageResource(R.drawable.collection_list_icon_selected);
		} else {
			viewHolder.favoriteIcon
					.setImageResource(R.drawable.collection_list_icon_normal);
		}
		// Both icons carry the row's item in their tag so the shared listeners can tell which
		// entry was tapped.
		viewHolder.favoriteIcon.setTag(item);
		viewHolder.favoriteIcon.setOnClickListener(favoriteClickListener);

		viewHolder.albumIcon.setTag(item);
		viewHolder.albumIcon.setOnClickListener(albumClickListener);

		viewHolder.indexView.setVisibility(View.VISIBLE);
		viewHolder.indexView.setText(position + 1 + "");
		viewHolder.nameView.setText(item.getName());
		return convertView;
	}

	private View.OnClickListener favoriteClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			final PuddingHistory his = (PuddingHistory) v.getTag();
			// An entry that is not yet a favorite gets one (albumId, resId) request under the
			// "device" type; otherwise the entry is deleted by its stored fid.
			if (!his.isFavoride()) {
				ArrayList<CollectionResourceReq> resIds = new ArrayList<CollectionResourceReq>();
				resIds.add(new CollectionResourceReq(his.getAlbumId(), his
						.getResId()));
				resourceManager.addCollection(resIds,
						"device",
						new CommonResultListener<CollectionPlayAddRspData>() {

							@Override
							public void onResultSuccess(CollectionPlayAddRspData data) {
								onFavoriteAdded(data);
							}

							private void onFavoriteAdded(
									CollectionPlayAddRspData data) {
								// The new favorite id is looked up in the response by the entry's
								// resId and stored on the same item object, so the redraw shows
								// the updated icon.
								int fid = PlayListDataUtils
										.getCollectionFromAddCollectionRsp(
												his.getResId(), data);
								his.setFid(fid);
								notifyDataSetChanged();
							}

							@Override
							public void onResultFailed(int code) {
								// Uses the mapped message for the code, or the add-failed string
								// when none exists.
								String errorMsg = ErrorCodeData
										.getErrorMsg(code);
								Toaster.show(TextUtils.isEmpty(errorMsg) ? context
										.getString(R.string.collection_add_failed)
										: errorMsg);

							}
						});
			} else {
				ArrayList<Integer> ids = new ArrayList<Integer>(1);
				ids.add(his.getFid());
				resourceManager.deleteCollection(ids,
						"device",
						new CommonResultListener() {

							@Override
							public void onResultSuccess(Object data) {
								onCollectionCanceled((String) data);
							}

							private void onCollectionCanceled(String data) {
								// A fid of 0 is stored after removal, then the list is redrawn.
								his.setFid(0);
								notifyDataSetChanged();
							}

							@Override
							public void onResultFailed(int code) {
								String errorMsg = ErrorCodeData
										.getErrorMsg(code);
								Toaster.show(TextUtils.isEmpty(errorMsg) ? context
										.getString(R.string.collection_canceled_failed)
										: errorMsg);

							}
						});
			}
		}
	};
	private View.OnClickListener albumClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			final PuddingHistory tappedItem = (PuddingHistory) v.getTag();
			// With nothing cached, the dialog waits for the asynchronous list request, and a null
			// result shows no dialog.
			if (customAlbums.size() == 0) {
				resourceManager.getCustomAlbumList(new CommonResultListener<CustomAlbumData>() {

					@Override
					public void onResultSuccess(CustomAlbumData data) {
						showAlbumDialog(data);
					}

					private void showAlbumDialog(CustomAlbumData data) {
						if (data != null) {
							customAlbums.clear();
							customAlbums.addAll(data.categories);
							// The dialog is given the entry's resId, the same id used in the
							// favorite request.
							new AddCustomAlbumDialog(context).show(
									customAlbums,
									tappedItem.getResId());
						}
					}

					@Override
					public void onResultFailed(int code) {
						String errorMsg = ErrorCodeData.getErrorMsg(code);
						Toaster.show(TextUtils.isEmpty(errorMsg) ? context
								.getString(R.string.get_custom_album_failed)
								: errorMsg);
					}
				});
			} else {
				new AddCustomAlbumDialog(context).show(customAlbums,
						((PuddingHistory) v.getTag()).getResId());
			}
		}
	};

	public void setActivityCallBack(ActivityCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Caches the four row views in the convertView tag so lookups happen once per inflated row.
	 */
	static class CollectioViewHolder {
		public ImageView favoriteIcon;
		public ImageView albumIcon;
		public TextView nameView;
		public TextView indexView;
	}

	public interface ActivityCallBack {

		public void onCollection(PuddingHistory his);
	}

}
