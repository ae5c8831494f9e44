/*
 * Declares the play screen's presenter operations: changing the device volume, a scene lookup for
 * a page item, and adding or removing collection entries, with results reported through
 * PlayPageView.
 */
package com.minonix.rtoyapp.playlist.presenter;

import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.playlist.ui.view.PlayPageView;
import com.minonix.sdk.resource.bean.CollectionResourceReq;

import java.util.ArrayList;

/**
 * 播放页面
 */
public interface PlayPagePresenter extends Presenter<PlayPageView> {

    void changePuddingVolume(double volume);

    void getMasterScene(HomePageCenterData data, int type);

    void collectionAdd(ArrayList<CollectionResourceReq> list);

    void deleteCollection(ArrayList<Integer> idList);
}
