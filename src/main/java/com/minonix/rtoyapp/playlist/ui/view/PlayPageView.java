/*
 * Callback contract for the playback page: the presenter reports the result of a device volume
 * change and of adding or removing favourites, each as a success or error method.
 */
package com.minonix.rtoyapp.playlist.ui.view;

import com.minonix.rtoyapp.bean.CollectionPlayAddRspData;
import com.minonix.rtoyapp.common.base.BaseView;
import com.minonix.sdk.resource.bean.CollectionResourceReq;

import java.util.ArrayList;

public interface PlayPageView extends BaseView {
    void changePuddingVolumeSuccess(double volume);

    void changePuddingVolumeError(int errorCode);

    void collectionAddSuccess(ArrayList<CollectionResourceReq> req, CollectionPlayAddRspData tData);

    void collectionAddError(ArrayList<CollectionResourceReq> req, int errorCode);

    void collectionDeleteSuccess(ArrayList<Integer> list);

    void collectionDeleteError(ArrayList<Integer> list, int errorCode);
}
