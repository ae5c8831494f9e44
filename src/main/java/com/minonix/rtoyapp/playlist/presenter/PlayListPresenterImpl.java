/*
 * Implements the playlist presenter by forwarding each request to a ResourceManager built from the
 * given Context and relaying its asynchronous callback to the attached PlayListView. Every
 * callback first checks getActivityView() for null, so a result that arrives after the view has
 * gone is dropped rather than delivered. Collection calls hand the caller's own list or id list
 * back to the view along with the outcome, letting the view match a response to its request.
 * Failure paths pass the error code to the view, and the two load methods also pass their sortKey.
 */
package com.minonix.rtoyapp.playlist.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.CollectionPlayAddRspData;
import com.minonix.rtoyapp.bean.HomeCatModluesData;
import com.minonix.rtoyapp.bean.PlayResourceData;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.playlist.ui.view.PlayListView;
import com.minonix.sdk.resource.ResourceManager;
import com.minonix.sdk.resource.bean.CollectionResourceReq;

import java.util.ArrayList;

public class PlayListPresenterImpl extends BasePresenter<PlayListView> implements PlayListPresenter {

    /**
     * Created once in the constructor and shared by all four requests of this presenter.
     */
    private ResourceManager resourceManager;

    public PlayListPresenterImpl(Context context) {
        resourceManager = new ResourceManager(context);
    }

    @Override
    public void getCateOrModulesResourceData(String key, String type, int pageNo, final String sortKey) {
        // key is the module or category id; the list comes back as its child items.
        resourceManager.getAlbumList(Integer.parseInt(key), pageNo, new CommonResultListener<HomeCatModluesData>() {
            @Override
            public void onResultSuccess(HomeCatModluesData data) {
                if (getActivityView() != null) {
                    getActivityView().getCateOrModulesResourceDataSuccess(data);
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().getCateOrModulesResourceDataError(errorCode, sortKey);
                }
            }
        });
    }

    @Override
    public void collectionAdd(final ArrayList<CollectionResourceReq> list) {
        // The view hears of success only when the CollectionPlayAddRspData is non-null.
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
                    // The failing list is returned with the error code, so the view knows which
                    // items were not added.
                    getActivityView().collectionAddError(list, errorCode);
                }
            }
        });

    }

    @Override
    public void deleteCollection(final ArrayList<Integer> idList) {
        // The listener is raw, so the success result arrives as Object and is cast to String; the
        // view is told only which idList was removed, not what the server returned.
        resourceManager.deleteCollection(idList, "device", new CommonResultListener() {
            @Override
            public void onResultSuccess(Object o) {
                notifyCollectionDeleted((String) o);
            }

            public void notifyCollectionDeleted(String userBindAlbumBean) {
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

    @Override
    public void getPlayList(String key, String type, final int pageNo, final String sortKey, int pageSize) {
        // pageNo and pageSize go into the request together with the fixed values 20 and "device";
        // sortKey is only echoed back to the view on failure.
        resourceManager.getResourceList(pageNo, pageSize, 20,
                "device", new CommonResultListener<PlayResourceData>() {
                    @Override
                    public void onResultSuccess(PlayResourceData o) {
                        notifyPlayListLoaded(o);
                    }

                    public void notifyPlayListLoaded(PlayResourceData bean) {
                        // A null result reaches neither getPlayListSuccess nor getPlayListError,
                        // so the view hears nothing for it.
                        if (getActivityView() != null && bean != null) {
                            if (getActivityView() != null) {
                                getActivityView().getPlayListSuccess(bean);
                            }
                        }
                    }

                    @Override
                    public void onResultFailed(int errorCode) {
                        if (getActivityView() != null) {
                            // The loading indicator is hidden before the error is reported; the
                            // success path leaves hiding it to the view.
                            getActivityView().hideLoading();
                            getActivityView().getPlayListError(errorCode, sortKey);
                        }
                    }
                });
    }
}
