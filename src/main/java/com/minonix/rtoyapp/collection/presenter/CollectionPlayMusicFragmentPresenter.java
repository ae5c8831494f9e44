/*
 * Defines the contract between the collection music fragment's view and its presenter. Single
 * tracks and albums are loaded from the cloud in pages, using a page number that setPage sets and
 * increasePage advances. The same items are written to and read from a local cache. Deletion
 * covers both the remote favorite and the local row. The view can read back the total count and
 * the network and loaded flags.
 */
package com.minonix.rtoyapp.collection.presenter;

import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.collection.model.dao.PlayMusicCollection;
import com.minonix.rtoyapp.collection.view.CollectionPlayMusicFragmentView;
import com.minonix.rtoyapp.common.base.Presenter;

import java.util.List;

public interface CollectionPlayMusicFragmentPresenter extends
        Presenter<CollectionPlayMusicFragmentView> {
    /**
     * 拉云端单曲数据
     */
    public void loadSingleMusic();

    /**
     * 拉云端专辑数据
     */
    public void loadAlbumMusic();

    /**
     * 取消收藏
     * 
     * @param collection
     */
    public void deleteCollection(PlayMusicCollection collection);

    /**
     * 删除单曲的时候需要更新数据库
     * 
     * @param act
     * @param favoriteId
     */
    public void deletesLocalMuisc(String act, Integer favoriteId);

    /**
     * 获取已收藏的数据
     */
    public List<PlayMusicCollection> loadSingleMusicLocal();

    /**
     * 获取已收藏专辑的数据
     */
    public List<PlayMusicCollection> loadAlbumMusicLocal();

    /**
     * 返回一个被选中的数据对象
     * 
     * @param favoriteIds
     * @param mAllCollection
     */
    public PlayMusicCollection getDeleteSelectionData(
            List<Integer> favoriteIds, List<PlayMusicCollection> mAllCollection);

    /**
     * 缓存接口一些数据
     * 
     */
    public void insertCacheData(List<PlayMusicCollection> data, int requestType);

    /**
     * Converts a cached collection entry into a HomePageCenterData, for example so it can be
     * played.
     */
    public HomePageCenterData initHomePageCenterDataByCollection(
            PlayMusicCollection playMusicCollection);

    /**
     * 下拉加载的页码
     */
    public void setPage(int page);

    /**
     * 上拉加载的页码
     */
    public void increasePage();

    /**
     * 获取收藏总数
     */
    public int getTotalCount();

    /**
     * Lets the view override the total count that the presenter records from the first page of
     * results.
     */
    public void setTotalCount(int totalCount);

    /**
     * 是否没网
     */
    public boolean isNoNetwork();

    /**
     * 是否加载过数据
     */
    public boolean isLoadedDate();
}
