/*
 * Callback contract a play-list screen implements so a presenter can hand back loaded category or
 * module resources, the play list, and the outcome of adding or removing favourites; each request
 * has a paired success and error method.
 */
package com.minonix.rtoyapp.playlist.ui.view;

import com.minonix.rtoyapp.bean.CollectionPlayAddRspData;
import com.minonix.rtoyapp.bean.HomeCatModluesData;
import com.minonix.rtoyapp.bean.PlayResourceData;
import com.minonix.rtoyapp.common.base.BaseView;
import com.minonix.sdk.resource.bean.CollectionResourceReq;

import java.util.ArrayList;

public interface PlayListView extends BaseView {
    /**
     * 获取专辑或者模块的资源成功
     *
     * @param data
     */
    void getCateOrModulesResourceDataSuccess(HomeCatModluesData data);

    /**
     * 获取专辑或者模块的资源失败
     *
     * @param code
     * @param message
     */
    void getCateOrModulesResourceDataError(int code, String message);

    /**
     * 获取播放列表成功
     *
     * @param data
     */
    void getPlayListSuccess(PlayResourceData data);

    /**
     * 获取播放列表失败
     *
     * @param code
     * @param message
     */
    void getPlayListError(int code, String message);

    /**
     * The request list is passed back with the response so the view can tell which resources the
     * add applied to; the delete callbacks likewise return the id list.
     */
    void collectionAddSuccess(ArrayList<CollectionResourceReq> req, CollectionPlayAddRspData tData);

    void collectionAddError(ArrayList<CollectionResourceReq> req, int errorCode);

    void collectionDeleteSuccess(ArrayList<Integer> list);

    void collectionDeleteError(ArrayList<Integer> list, int errorCode);
}
