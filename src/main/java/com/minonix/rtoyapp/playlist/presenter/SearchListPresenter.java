/*
 * Declares the search screen's presenter: loading recommended hot words, a custom album list,
 * paged keyword search by resource type, and adding or removing collection entries.
 */
package com.minonix.rtoyapp.playlist.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.playlist.ui.view.SearchListView;
import com.minonix.sdk.resource.bean.CollectionResourceReq;

import java.util.ArrayList;
import java.util.List;

public interface SearchListPresenter extends Presenter<SearchListView> {

    void loadSearchRecommend();

    void loadCustomAlbumList();

    void search(int SearchResource, String keyWord, int page);

    void collectionAdd(List<CollectionResourceReq> list);

    void deleteCollection(ArrayList<Integer> idList);
}
