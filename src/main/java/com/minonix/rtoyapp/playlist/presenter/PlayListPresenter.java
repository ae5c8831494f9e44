/*
 * Declares what the playlist screen's presenter offers: paged loading of a category's or module's
 * resources, paged playlist loading, and adding or removing collection entries, each reported back
 * through PlayListView.
 */
package com.minonix.rtoyapp.playlist.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.playlist.ui.view.PlayListView;
import com.minonix.sdk.resource.bean.CollectionResourceReq;

import java.util.ArrayList;

public interface PlayListPresenter extends Presenter<PlayListView> {

    /**
     * 获取分类或者工具 具体的资源列表
     */
    public void getCateOrModulesResourceData(String key, String type, int pageNo, final String sortKey);

    public void getPlayList(String key, String type, final int pageNo, final String sortKey, int pageSize);


    void collectionAdd(ArrayList<CollectionResourceReq> list);

    void deleteCollection(ArrayList<Integer> idList);

}
