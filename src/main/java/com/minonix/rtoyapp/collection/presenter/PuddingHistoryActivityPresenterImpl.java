/*
 * Presenter behind a play-history screen: it fetches a baby's play history from the server through
 * ResourceManager, deletes single entries, mirrors the list into a local history cache table and
 * toggles each entry's collection state. Server replies come back through CommonResultListener
 * callbacks, which pass either the result or an error state to the view, but only while
 * getActivityView() is non-null. Two in-memory lists hold entries whose collection change is still
 * in flight. dealCollection adds an entry to one of them and the callbacks remove it, which both
 * blocks repeat requests for the same entry and lets a callback find the entry it must update.
 * saveDatas and loadLocalData convert between PuddingHistory and PuddingHistoryCache field by
 * field.
 */
package com.minonix.rtoyapp.collection.presenter;

import android.content.Context;

import com.minonix.appcommon.BaseApplication;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.CollectionPlayAddRspData;
import com.minonix.rtoyapp.bean.PuddingHistory;
import com.minonix.rtoyapp.bean.PuddingHistoryData;
import com.minonix.rtoyapp.collection.model.historydao.PuddingHistoryCache;
import com.minonix.rtoyapp.collection.model.historydao.PuddingHistoryCacheDao;
import com.minonix.rtoyapp.collection.model.historydao.PuddingHistoryCacheManager;
import com.minonix.rtoyapp.collection.view.PuddingHistoryActivityView;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.sdk.resource.ResourceManager;
import com.minonix.sdk.resource.bean.CollectionResourceReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PuddingHistoryActivityPresenterImpl extends BasePresenter<PuddingHistoryActivityView> implements
        PuddingHistoryActivityPresenter {
    private ResourceManager mResourceManager;
    private PuddingHistoryCacheDao mCacheDao;

    /**
     * Entries with a pending un-collect request; the reply is matched back to one of these by its
     * fid.
     */
    private List<PuddingHistory> mFavoriteHistories;// 存放收藏了的
    private List<PuddingHistory> mUnFavoriteHistories;// 存放未收藏了的，方便收藏之后查找赋予收藏id


    public PuddingHistoryActivityPresenterImpl(Context context) {
        mResourceManager = new ResourceManager(context);
        mFavoriteHistories = new ArrayList<PuddingHistory>();
        mUnFavoriteHistories = new ArrayList<PuddingHistory>();
        // The cache DAO comes from a singleton manager built on the application object, not on the
        // context passed in.
        mCacheDao = PuddingHistoryCacheManager.getInstance(BaseApplication.mApp).getPuddingHistoryCacheDao();
    }


    @Override
    public void getPuddingHistory(long babyId) {
        // The "device" tag is also passed to the add- and delete-collection calls below.
        mResourceManager.getPlayHistory(babyId, "device",
                new CommonResultListener<PuddingHistoryData>() {

                    @Override
                    public void onResultSuccess(PuddingHistoryData result) {
                        // The try/catch keeps an exception thrown by the view inside the callback;
                        // it is printed, not rethrown into the listener.
                        try {
                            if (result != null && getActivityView() != null) {
                                getActivityView().onGetPuddingHistorySuccess(result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResultFailed(int state) {
                        if (getActivityView() != null) {
                            getActivityView().onGetPuddingHistoryError(state);
                        }
                    }
                });
    }


    @Override
    public void deletePuddingHistory(final PuddingHistory history) {
        // A null history does nothing, so the view then gets neither a success nor an error
        // callback.
        if (history != null) {
            ArrayList<Integer> hisIds = new ArrayList<Integer>();
            // The delete request takes a list of int ids; this call always sends exactly one,
            // narrowed from the entry's id.
            hisIds.add((int) history.getId());

            mResourceManager.deletePlayHistory(hisIds, new CommonResultListener<String>() {
                @Override
                public void onResultSuccess(String result) {
                    try {
                        if (getActivityView() != null) {
                            // The same history object that was passed in is handed back, so the
                            // view can remove that exact entry.
                            getActivityView().onDeletePuddingHistorySuccess(history);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResultFailed(int state) {
                    if (getActivityView() != null) {
                        getActivityView().onDeletePuddingHistoryError(state);
                    }
                }
            });
        }
    }

    @Override
    public void saveDatas(List<PuddingHistory> histories) {
        // The cache is replaced, not merged: everything is cleared first, so a null list leaves
        // the cache empty.
        clearCache();

        if (histories != null) {
            for (PuddingHistory ph : histories) {
                insertCache(toCache(ph));
            }
        }
    }

    @Override
    public List<PuddingHistory> loadLocalData() {
        // Reads only the local cache, with no network call; an empty table gives an empty list.
        List<PuddingHistoryCache> caches = loadAllCache();
        List<PuddingHistory> histories = new ArrayList<PuddingHistory>();

        for (PuddingHistoryCache cache : caches) {
            histories.add(toHistory(cache));
        }

        return histories;
    }

    @Override
    public void deleteByHistoryId(long hisId) {
        // Ids of zero or below are ignored. The delete runs straight on the underlying database by
        // table and column name, removing every row whose HISTRORY_ID equals the id.
        if (hisId > 0) {
            mCacheDao.getDatabase().delete("PUDDING_HISTORY_CACHE",
                    "HISTRORY_ID = ?",
                    new String[]{String.valueOf(hisId)});
        }
    }

    /**
     * A collected entry gets an un-collect request and an uncollected one gets an add request. The
     * entry goes into the matching pending list first, so a second tap while the request is in
     * flight is ignored; contains relies on PuddingHistory's equals.
     */
    @Override
    public void dealCollection(PuddingHistory history) {
        // 收藏
        if (history.isFavoride()) {
            // 为了防止多次点击。
            if (!mFavoriteHistories.contains(history)) {
                mFavoriteHistories.add(history);
                deleteCollection(history);
            }

        } else {
            if (!mUnFavoriteHistories.contains(history)) {
                mUnFavoriteHistories.add(history);
                addCollection(history);
            }
        }
    }

    /**
     * Builds one request from the entry's album id, resource id and resource db; reqs is final so
     * both callbacks can use it to find the pending entry.
     */
    private void addCollection(PuddingHistory history) {
        final ArrayList<CollectionResourceReq> reqs = new ArrayList<CollectionResourceReq>();
        reqs.add(new CollectionResourceReq(history.getAlbumId(), history.getResId(), history
                .getResDb()));

        mResourceManager.addCollection(reqs, "device",
                new CommonResultListener<CollectionPlayAddRspData>() {
                    @Override
                    public void onResultSuccess(CollectionPlayAddRspData result) {
                        try {
                            if (result != null && getActivityView() != null) {
                                // The pending entry is found by album and resource id, dropped
                                // from the list and given the new collection id from the reply.
                                // For example, resId 42 with reply list [{"42": 1007}] sets fid to
                                // 1007.
                                PuddingHistory history = removeUnfavorite(reqs);

                                if (history != null) {
                                    mUnFavoriteHistories.remove(history);
                                    history.setFid(getCollectionFromAddCollectionRsp(
                                            history.getResId(), result));

                                    getActivityView().onAddCollectionSuccess();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResultFailed(int state) {
                        if (getActivityView() != null) {
                            // On failure the entry is only dropped from the pending list, so its
                            // fid is unchanged and the user can tap again.
                            removeUnfavorite(reqs);
                        }
                    }
                });
    }

    /**
     * Un-collecting sends the entry's current fid as the collection id to delete.
     */
    private void deleteCollection(PuddingHistory history) {
        final ArrayList<Integer> collectionIds = new ArrayList<Integer>();
        collectionIds.add(history.getFid());

        mResourceManager.deleteCollection(collectionIds, "device",
                new CommonResultListener<String>() {
                    @Override
                    public void onResultSuccess(String result) {
                        try {
                            if (getActivityView() != null) {
                                PuddingHistory history = removeFavorite(collectionIds);

                                if (null != history) {
                                    mFavoriteHistories.remove(history);
                                    // fid goes back to 0, the same value
                                    // getCollectionFromAddCollectionRsp returns when no id is
                                    // found.
                                    history.setFid(0);

                                    getActivityView().onDeleteCollectionSuccess();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResultFailed(int state) {
                        if (getActivityView() != null) {
                            // On failure the entry leaves the pending list so the request can be
                            // retried; fid is kept.
                            removeFavorite(collectionIds);
                        }
                    }
                });
    }

    private void clearCache() {
        mCacheDao.deleteAll();
    }

    private void insertCache(PuddingHistoryCache cache) {
        mCacheDao.insert(cache);
    }

    /**
     * Returns the matched entry or null; the caller uses it to update fid and notify the view.
     */
    private PuddingHistory removeUnfavorite(List<CollectionResourceReq> reqs) {
        PuddingHistory history = findUnfavorite(reqs);

        if (history != null) {
            mUnFavoriteHistories.remove(history);
        }

        return history;
    }

    private PuddingHistory removeFavorite(List<Integer> collectionIds) {
        PuddingHistory history = findFavorite(collectionIds);

        if (history != null) {
            mFavoriteHistories.remove(history);
        }

        return history;
    }

    /**
     * Only the first request is examined, which is enough because addCollection always puts
     * exactly one in the list; an empty list or no match gives null.
     */
    private PuddingHistory findUnfavorite(List<CollectionResourceReq> reqs) {
        if (reqs.size() > 0) {
            CollectionResourceReq req = reqs.get(0);
            for (PuddingHistory ph : mUnFavoriteHistories) {
                if (req.getCid() == ph.getAlbumId() && req.getRid() == ph.getResId()) {
                    return ph;
                }
            }
        }
        return null;
    }

    /**
     * Matches on fid; if two pending entries share a fid, the first one in the list is returned.
     */
    private PuddingHistory findFavorite(List<Integer> collectionIds) {
        if (collectionIds.size() > 0) {
            int collectionId = collectionIds.get(0);
            for (PuddingHistory ph : mFavoriteHistories) {
                if (ph.getFid() == collectionId) {
                    return ph;
                }
            }
        }
        return null;
    }

    /**
     * Copies every field that toHistory reads back, so a save-then-load round trip keeps all of
     * them, including fid and the favable flag.
     */
    private PuddingHistoryCache toCache(PuddingHistory history) {
        PuddingHistoryCache cache = new PuddingHistoryCache();
        cache.setHistroryId(history.getId());
        cache.setName(history.getName());
        cache.setResdb(history.getResDb());
        cache.setTime(history.getTime());
        cache.setCurrentLength(history.getCurerntLength());
        cache.setLength(history.getLength());
        cache.setResId(history.getResId());
        cache.setAlbumId(history.getAlbumId());
        cache.setAlbumImg(history.getAlbumImage());
        cache.setFavoriteId(history.getFid());
        cache.setAvailable(history.getAvailable());
        cache.setFavable(history.isFavAble());

        return cache;
    }

    private PuddingHistory toHistory(PuddingHistoryCache cache) {
        PuddingHistory history = new PuddingHistory();
        history.setId(cache.getHistroryId());
        history.setName(cache.getName());
        history.setResDb(cache.getResdb());
        history.setTime(cache.getTime());
        history.setCurerntLength(cache.getCurrentLength());
        history.setLength(cache.getLength());
        history.setResId(cache.getResId());
        history.setAlbumId(cache.getAlbumId());
        history.setAlbumImage(cache.getAlbumImg());
        history.setFid(cache.getFavoriteId());
        history.setAvailable(cache.getAvailable());
        history.setFavAble(cache.getFavable());

        return history;
    }

    private List<PuddingHistoryCache> loadAllCache() {
        return mCacheDao.loadAll();
    }

    /**
     * Looks only at the first map of the reply list, keyed by the decimal string of resId, and
     * ignores any other maps. A null result, a null or empty list, or a missing key all give 0.
     */
    public static int getCollectionFromAddCollectionRsp(int resId, CollectionPlayAddRspData result) {
        if (null != result) {
            List<Map<String, Integer>> maps = result.getList();
            if (maps != null && !maps.isEmpty()) {
                Map<String, Integer> single = maps.get(0);
                String id = String.valueOf(resId);
                if (single.containsKey(id)) {
                    return single.get(id);
                }
            }
        }

        return 0;
    }

}
