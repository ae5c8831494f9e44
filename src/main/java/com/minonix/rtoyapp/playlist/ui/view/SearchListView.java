/*
 * Callback contract for the search screen covering search results, custom album lists and search
 * recommendations, each with a success and failure method.
 */
package com.minonix.rtoyapp.playlist.ui.view;

import com.minonix.rtoyapp.bean.CustomAlbumData;
import com.minonix.rtoyapp.bean.SearchRecommendData;
import com.minonix.rtoyapp.bean.SearchSourceData;
import com.minonix.rtoyapp.common.base.BaseView;

public interface SearchListView extends BaseView {

    /**
     * Interface fields are implicitly public static final; one of these values comes back as type
     * so the view knows which search a result or error belongs to.
     */
    int TYPE_SONG = 1;
    int TYPE_ALBUM = 2;
    int TYPE_ALL = 3;

    //加载搜索的结果
    void searchSuccess(int type, SearchSourceData searchAlbumAndSoundsByWordRes);

    void searchResultError(int errorCode, int type);

    //加载自定义专辑列表
    void loadCustomAlbumListSuccess(CustomAlbumData data);

    void loadCustomAlbumListFailed(int errorCode);

    void loadSearchRecommendSuccess(SearchRecommendData searchRecommendRes);

    void loadSearchRecommendFailed(int errorCode);
}
