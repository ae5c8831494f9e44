/*
 * Drives the search screen by fetching hot search words and running paged keyword searches through
 * a ResourceManager, then reporting results to SearchListView. Each listener checks
 * getActivityView() before calling it. A search for the first page also shows a loading indicator,
 * which is hidden after either outcome.
 */
package com.minonix.rtoyapp.playlist.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.SearchRecommendData;
import com.minonix.rtoyapp.bean.SearchSourceData;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.playlist.ui.view.SearchListView;
import com.minonix.sdk.resource.ResourceManager;
import com.minonix.sdk.resource.bean.CollectionResourceReq;

import java.util.ArrayList;
import java.util.List;

public class SearchListPresenterImpl extends BasePresenter<SearchListView> implements SearchListPresenter {

    private ResourceManager resourceManager;
    public SearchListPresenterImpl(Context context) {
        resourceManager = new ResourceManager(context);
    }

    @Override
    public void loadSearchRecommend() {
        // The hot-word data is passed to the view as received, with no null check on the data
        // itself.
        resourceManager.getSearchHotword(new CommonResultListener<SearchRecommendData>() {
            @Override
            public void onResultSuccess(SearchRecommendData o) {
                notifySearchRecommendLoaded(o);
            }

            public void notifySearchRecommendLoaded(SearchRecommendData data) {
                if (getActivityView() != null) {
                    getActivityView().loadSearchRecommendSuccess(data);
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().loadCustomAlbumListFailed(errorCode);
                }
            }
        });

    }

    @Override
    public void loadCustomAlbumList() {
    }

    @Override
    public void search(final int type, final String keyWord, int page) {

        // Only page 1 shows the loading indicator, with an empty message; later pages such as page
        // 2 load without it.
        if (page == 1) {
            getActivityView().showLoading("");
        }
        // type is echoed back with both success and error, letting the view match each result to
        // the resource kind it searched.
        resourceManager.searchResource(keyWord, type, page, "device",
                new CommonResultListener<SearchSourceData>() {
                    @Override
                    public void onResultSuccess(SearchSourceData o) {
                        notifySearchLoaded(o);
                    }

                    public void notifySearchLoaded(SearchSourceData searchSourceData) {
                        if (getActivityView() != null) {
                            // The result is delivered before hideLoading, and hideLoading runs for
                            // every page, not only the first page that showed the indicator.
                            getActivityView().searchSuccess(type, searchSourceData);
                            getActivityView().hideLoading();
                        }
                    }

                    @Override
                    public void onResultFailed(int errorCode) {
                        if (getActivityView() != null) {
                            getActivityView().searchResultError(type, errorCode);
                            getActivityView().hideLoading();
                        }
                    }
                });
    }

    @Override
    public void collectionAdd(List<CollectionResourceReq> list) {

    }

    @Override
    public void deleteCollection(ArrayList<Integer> idList) {

    }

}
