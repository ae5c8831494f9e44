/*
 * Serves the play screen by pairing a DeviceManager for volume changes with a ResourceManager for
 * collection changes, both built from the same Context in the constructor. Each request runs
 * asynchronously, and its listener calls PlayPageView only while getActivityView() is non-null. On
 * success the caller's own arguments (volume, list, idList) are echoed back rather than the server
 * payload, except in collectionAdd, which also passes the response data.
 */
package com.minonix.rtoyapp.playlist.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.CollectionPlayAddRspData;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.playlist.ui.view.PlayPageView;
import com.minonix.sdk.device.DeviceManager;
import com.minonix.sdk.resource.ResourceManager;
import com.minonix.sdk.resource.bean.CollectionResourceReq;

import java.util.ArrayList;

/**
 * 播放页面
 */
public class PlayPagePresenterImpl extends BasePresenter<PlayPageView> implements PlayPagePresenter {
    public static final String TAG = PlayPagePresenterImpl.class.getSimpleName();

    private DeviceManager deviceManager;
    private ResourceManager resourceManager;

    public PlayPagePresenterImpl(Context context) {
        resourceManager = new ResourceManager(context);
        deviceManager = new DeviceManager(context);
    }

    @Override
    public void changePuddingVolume(final double volume) {
        // The int cast truncates toward zero, so a volume of 37.9 is sent as 37 and -0.5 as 0.
        deviceManager.changeDeviceVolume((int) volume,new CommonResultListener() {
            @Override
            public void onResultSuccess(Object o) {
                notifyVolumeChanged((String) o);
            }
            public void notifyVolumeChanged(String s) {
                if (getActivityView() != null) {
                    // The view receives the original double rather than the int that was sent, so
                    // after a request that sent 37 it still sees 37.9.
                    getActivityView().changePuddingVolumeSuccess(volume);
                }
            }
            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().changePuddingVolumeError(errorCode);
                }
            }
        });
    }

    @Override
    public void getMasterScene(HomePageCenterData data, int index) {
    }

    @Override
    public void collectionAdd(final ArrayList<CollectionResourceReq> list) {
        // A null response produces no callback to the view, while a failure returns the list with
        // the error code.
        resourceManager.addCollection(list, "device", new CommonResultListener<CollectionPlayAddRspData>() {
            @Override
            public void onResultSuccess(CollectionPlayAddRspData o) {
                notifyCollectionAdded(o);
            }

            public void notifyCollectionAdded(CollectionPlayAddRspData data) {
                if (getActivityView() != null && data != null) {
                    getActivityView().collectionAddSuccess(list, data);
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().collectionAddError(list, errorCode);
                }
            }
        });
    }

    @Override
    public void deleteCollection(final ArrayList<Integer> idList) {
        // The success result is cast to String and the view is then told only which idList was
        // removed.
        resourceManager.deleteCollection(idList, "device", new CommonResultListener() {
            @Override
            public void onResultSuccess(Object o) {
                notifyCollectionDeleted((String) o);
            }

            public void notifyCollectionDeleted(String s) {
                if (getActivityView() != null) {
                    getActivityView().collectionDeleteSuccess(idList);
                }
            }
            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().collectionDeleteError(idList, errorCode);
                }
            }
        });
    }
}
