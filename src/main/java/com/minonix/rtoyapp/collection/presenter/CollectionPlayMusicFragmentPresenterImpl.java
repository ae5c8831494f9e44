/*
 * Fetches paged collection lists from ResourceManager and turns each response into
 * PlayMusicCollection entries, tagged "leaf" for single tracks and "tag" for albums, then hands
 * them to the attached view. A local cache is reached through the CollectionPlayMusicManager
 * singleton: insertCacheData replaces the current user's rows of one type with at most 20 new
 * ones, and the local loaders filter all rows in memory. The fields page, totalCount, loadedDate
 * and noNetwork are updated by the network callbacks and read back by the view. Local deletes are
 * limited to the logged-in user's rows and are skipped when there is no user id.
 */
package com.minonix.rtoyapp.collection.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minonix.appcommon.BaseApplication;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.CollectionReponseData;
import com.minonix.rtoyapp.bean.CollectionResponse;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.collection.model.dao.CollectionPlayMusicManager;
import com.minonix.rtoyapp.collection.model.dao.PlayMusicCollection;
import com.minonix.rtoyapp.collection.model.dao.PlayMusicCollectionDao;
import com.minonix.rtoyapp.collection.view.CollectionPlayMusicFragmentView;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.sdk.resource.ResourceManager;

import java.util.ArrayList;
import java.util.List;

public class CollectionPlayMusicFragmentPresenterImpl extends
		BasePresenter<CollectionPlayMusicFragmentView> implements
		CollectionPlayMusicFragmentPresenter {

	/**
	 * Passed as the type to getCollectionList and used by insertCacheData to pick which act to
	 * replace.
	 */
	public static final int TYPE_SINGLE = 1;
	public static final int TYPE_ALBUM = 2;
	private ResourceManager resourceManager;
	/**
	 * Starts at 1. setPage resets it, increasePage advances it, and a failed load during swipe
	 * loading moves it back by one.
	 */
	private int page = 1;
	/**
	 * Set only from a response received while page is 1.
	 */
	private int totalCount;
	private boolean loadedDate = false;
	private boolean noNetwork = false;

	public CollectionPlayMusicFragmentPresenterImpl(Context context) {
		resourceManager = new ResourceManager(context);
	}

	private void setNoNetwork(boolean noNetwork) {
		this.noNetwork = noNetwork;
	}

	@Override
	public HomePageCenterData initHomePageCenterDataByCollection(
			PlayMusicCollection playMusicCollection) {
		HomePageCenterData centerData = new HomePageCenterData();
		// A null collection yields an empty HomePageCenterData; note that resdb is copied into
		// src.
		if (playMusicCollection != null) {
			centerData.setId(playMusicCollection.getId());
			centerData.setAct(playMusicCollection.getAct());
			centerData.setDescription(playMusicCollection.getDescription());
			centerData.setPid(playMusicCollection.getPid());
			centerData.setPlayType(playMusicCollection.getPlayType());
			centerData.setThumb(playMusicCollection.getThumb());
			centerData.setTitle(playMusicCollection.getTitle());
			centerData.setUrl(playMusicCollection.getUrl());
			centerData.setLength(playMusicCollection.getLength());
			centerData.setFavoriteId(playMusicCollection.getFavoriteid());
			centerData.setSrc(playMusicCollection.getResdb());
		}
		return centerData;
	}

	@Override
	public void loadSingleMusic() {
		loadCollectionList(TYPE_SINGLE, page);
	}

	@Override
	public void loadAlbumMusic() {
		loadCollectionList(TYPE_ALBUM, page);
	}

	@Override
	public List<PlayMusicCollection> loadSingleMusicLocal() {
		List<PlayMusicCollection> mCollection = loadAllLocal();
		List<PlayMusicCollection> mCollections = new ArrayList<>();
		for (PlayMusicCollection c : mCollection) {
			// Filters in memory over every cached row: only rows with act "leaf" whose
			// isCurrentData is true are kept.
			if (c.getAct().equals("leaf") && c.isCurrentData()) {
				mCollections.add(c);
			}
		}
		return mCollections;
	}

	@Override
	public List<PlayMusicCollection> loadAlbumMusicLocal() {
		List<PlayMusicCollection> mCollection = loadAllLocal();
		List<PlayMusicCollection> mCollections = new ArrayList<>();
		for (PlayMusicCollection c : mCollection) {
			// Same in-memory filter as the single-track loader, but it keeps rows whose act is
			// "tag".
			if (c.getAct().equals("tag") && c.isCurrentData()) {
				mCollections.add(c);
			}
		}
		return mCollections;
	}

	@Override
	public void insertCacheData(List<PlayMusicCollection> data, int requestType) {
		// A null list is ignored. Any exception from the delete or the inserts is printed and
		// swallowed, so callers never see it.
		if (data != null) {
			try {
				// Any requestType other than TYPE_SINGLE or TYPE_ALBUM writes nothing.
				switch (requestType) {
				case TYPE_SINGLE:
					insertSingleMusic(data);
					break;
				case TYPE_ALBUM:
					insertsAlbuMusic(data);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public int getTotalCount() {
		return totalCount;
	}

	@Override
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	@Override
	public boolean isNoNetwork() {
		return noNetwork;
	}

	@Override
	public boolean isLoadedDate() {
		return loadedDate;
	}

	@Override
	public void deleteCollection(PlayMusicCollection collection) {
		// A one-element list; the same list is handed to the view on both success and failure, so
		// the view can tell which item the result is for.
		final ArrayList<Integer> favoriteIds = new ArrayList<>();
		favoriteIds.add(collection.getFavoriteid());
		resourceManager.deleteCollection(favoriteIds,
				"device",
				new CommonResultListener() {

					@Override
					public void onResultSuccess(Object object) {
						notifyDeleteSuccess((String) object);
					}

					@Override
					public void onResultFailed(int resultCode) {
						// When no view is attached, the failure is dropped.
						if (getActivityView() != null) {
							getActivityView().onDeleteCollectionFailed(
									favoriteIds);
						}
					}

					private void notifyDeleteSuccess(String object) {
						try {
							if (getActivityView() != null) {
								getActivityView().onDeleteCollectioSuccess(
										favoriteIds);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public PlayMusicCollection getDeleteSelectionData(
			List<Integer> favoriteIds, List<PlayMusicCollection> mAllCollection) {
		// Only the first id is used, with a linear search. For favoriteIds [7, 9] it returns the
		// first collection whose favoriteid is 7. An empty id list or no match returns null.
		if (favoriteIds.size() > 0) {
			int id = favoriteIds.get(0);
			for (PlayMusicCollection collection : mAllCollection) {
				if (collection.getFavoriteid().intValue() == id) {
					return collection;
				}
			}
		}
		return null;
	}

	@Override
	public void setPage(int page) {
		this.page = page;
	}

	@Override
	public void increasePage() {
		page++;
	}

	/**
	 * The page parameter shadows the field, so the callbacks reach the field through
	 * CollectionPlayMusicFragmentPresenterImpl.this.page.
	 */
	private void loadCollectionList(final int type, int page) {
		resourceManager.getCollectionList(type, page,
				"device",
				new CommonResultListener<CollectionReponseData>() {

					@Override
					public void onResultSuccess(CollectionReponseData object) {
						handleCollectionResponse(object);
					}

					@Override
					public void onResultFailed(int resultCode) {
						if (getActivityView() != null) {
							// This undoes the page step taken before a swipe load. For example, if
							// increasePage made page 3 and the load fails, page goes back to 2, so
							// the next increasePage asks for page 3 again.
							if (getActivityView().isSwipeViewLoading()) {
								CollectionPlayMusicFragmentPresenterImpl.this.page--;
							}
							setNoNetwork(true);
							// Marked as loaded even on failure, together with noNetwork, so the
							// view can show an error state instead of a first load.
							loadedDate = true;
							getActivityView().onCollectionsError(resultCode);
						}
					}

					private void handleCollectionResponse(
							CollectionReponseData object) {
						try {
							if (object != null && getActivityView() != null) {
								// This checks the current page field, not the page that was
								// requested, so only a response read while page is 1 sets
								// totalCount and later pages keep that count.
								if (CollectionPlayMusicFragmentPresenterImpl.this.page == 1) {
									totalCount = object.getCount();
								}
								loadedDate = true;
								setNoNetwork(false);
								switch (type) {
								case TYPE_SINGLE:
									List<PlayMusicCollection> mSinglePlayMusicCollection = null;
									// A response without a list reaches the view as null, not as
									// an empty list.
									if (object.getList() != null) {
										mSinglePlayMusicCollection = toCollections(
												"leaf",
												object.getList());
									}
									getActivityView().onCallBackSingleMusic(
											mSinglePlayMusicCollection);
									break;
								case TYPE_ALBUM:
									List<PlayMusicCollection> albumPlayMusicCollection = null;
									if (object.getList() != null) {
										albumPlayMusicCollection = toCollections(
												"tag",
												object.getList());
									}
									getActivityView().onCallBackAlbumMsic(
											albumPlayMusicCollection);
									break;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * The act string passed in is what the local filters and deletes later match on.
	 */
	private List<PlayMusicCollection> toCollections(String act,
			List<CollectionResponse> object) {
		List<PlayMusicCollection> mDatas = new ArrayList<PlayMusicCollection>();
		if (object != null) {
			for (CollectionResponse response : object) {
				PlayMusicCollection data = new PlayMusicCollection(response);
				data.setAct(act);
				mDatas.add(data);
			}
		}
		return mDatas;
	}

	/**
	 * Returns an empty list if loadAll throws.
	 */
	private List<PlayMusicCollection> loadAllLocal() {
		PlayMusicCollectionDao dao = CollectionPlayMusicManager.getInstance(
				BaseApplication.mApp).getPlayMusicCollectionDao();
		List<PlayMusicCollection> data = new ArrayList<PlayMusicCollection>();
		try {
			data = dao.loadAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	public void insertCollectionPlayMusic(PlayMusicCollection data) {
		if (data != null) {
			// Each cached row is stamped with version 3 before it is inserted.
			data.setVersion(3);
			PlayMusicCollectionDao dao = CollectionPlayMusicManager.getInstance(
					BaseApplication.mApp).getPlayMusicCollectionDao();
			dao.insert(data);
		}
	}

	public void insertSingleMusic(List<PlayMusicCollection> data) {
		// Deletion runs before insertion, so the user's old single-track rows are replaced.
		// Without a user id nothing is deleted, but the inserts still run.
		deletesAllSingleMuisc();
		insertsCollectionData(data);
	}

	public void insertsAlbuMusic(List<PlayMusicCollection> data) {
		// Same replace order as the single-track version, applied to "tag" rows.
		deletesAllAlbuMuisc();
		insertsCollectionData(data);
	}

	public void insertsCollectionData(List<PlayMusicCollection> data) {
		if (data != null) {
			List<PlayMusicCollection> mData;
			// Caps the cache at the first 20 items; for example, with 35 items only indexes 0 to
			// 19 are inserted. subList returns a view of the list, not a copy.
			if (data.size() > 20) {
				mData = data.subList(0, 20);
			} else {
				mData = data;
			}
			for (PlayMusicCollection collection : mData) {
				insertCollectionPlayMusic(collection);
			}
		}
	}

	public void deletesAllSingleMuisc() {
		// Skipped entirely if the manager exposes no database.
		if (CollectionPlayMusicManager.getInstance(BaseApplication.mApp)
				.getPlayMusicCollectionDb() != null) {
			LoginData loginData = AccountUtil.getLoginData();
			String userId = null;
			if (loginData != null) {
				userId = loginData.getUserId();
			}
			// A null or empty user id skips the delete, so rows are never removed without a user
			// filter.
			if (!TextUtils.isEmpty(userId)) {
				String where = "ACT = ? and USERID = ?";
				CollectionPlayMusicManager
						.getInstance(BaseApplication.mApp)
						.getPlayMusicCollectionDb()
						.delete("PLAY_MUSIC_COLLECTION", where,
								new String[] { "leaf",
										userId });
			}

		}
	}

	public void deletesAllAlbuMuisc() {
		// Mirrors deletesAllSingleMuisc, but matches ACT "tag".
		if (CollectionPlayMusicManager.getInstance(BaseApplication.mApp)
				.getPlayMusicCollectionDb() != null) {
			LoginData loginData = AccountUtil.getLoginData();
			String userId = null;
			if (loginData != null) {
				userId = loginData.getUserId();
			}
			if (!TextUtils.isEmpty(userId)) {
				String where = "ACT = ? and USERID = ?";
				CollectionPlayMusicManager
						.getInstance(BaseApplication.mApp)
						.getPlayMusicCollectionDb()
						.delete("PLAY_MUSIC_COLLECTION", where,
								new String[] { "tag", userId });
			}

		}
	}

	/**
	 * 删除单曲的时候需要更新数据库
	 * 
	 * @param act
	 * @param favoriteId
	 */
	@Override
	public void deletesLocalMuisc(String act, Integer favoriteId) {
		if (CollectionPlayMusicManager.getInstance(BaseApplication.mApp)
				.getPlayMusicCollectionDb() != null) {
			LoginData loginData = AccountUtil.getLoginData();
			String userId = null;
			if (loginData != null) {
				userId = loginData.getUserId();
			}
			if (!TextUtils.isEmpty(userId)) {
				// Removes only the row matching the given act, the current user and the favorite
				// id; the id is bound as its decimal string.
				String where = "ACT = ? and USERID = ? and FAVORITEID = ?";

				CollectionPlayMusicManager
						.getInstance(BaseApplication.mApp)
						.getPlayMusicCollectionDb()
						.delete("PLAY_MUSIC_COLLECTION", where,
								new String[] { act, userId,
										String.valueOf(favoriteId) });
			}

		}
	}
}
