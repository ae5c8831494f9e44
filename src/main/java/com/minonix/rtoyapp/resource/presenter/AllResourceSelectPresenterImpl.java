/*
 * Presenter that fetches paged HomeCatModluesData through ResourceManager and pushes the results
 * to the attached AllResourceSelectView. Each load call shows a loading indicator at once. The
 * listener then hides it and delivers either the data through setData or the error code through
 * getResourceError. Both load paths share the same listener logic and differ only in which
 * ResourceManager method they call.
 */
package com.minonix.rtoyapp.resource.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.HomeCatModluesData;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.resource.ui.view.AllResourceSelectView;
import com.minonix.sdk.resource.ResourceManager;

public class AllResourceSelectPresenterImpl extends BasePresenter<AllResourceSelectView> implements AllResourceSelectPresenter {
    private ResourceManager resourceManager;

    public AllResourceSelectPresenterImpl(Context context) {
        resourceManager = new ResourceManager(context);
    }

    @Override
    public void getCateOrModulesResourceData(int albumid, String moudlesversion, int start, int end) {
        // getActivityView() is used here without a null check, so a view must be attached before a
        // load starts; the callbacks check again because the view can be detached before they run.
        getActivityView().showLoading("");
        // Only the id and start reach ResourceManager, and moudlesversion and end are not passed
        // on, so start carries the page number the activity sends (its mPage).
        resourceManager.getAlbumList(albumid, start,  new CommonResultListener<HomeCatModluesData>() {
            @Override
            public void onResultSuccess(HomeCatModluesData obj) {
                showResourceData(obj);
            }

            private void showResourceData(HomeCatModluesData resourceData) {
                if(getActivityView() != null) {
                    getActivityView().hideLoading();
                    // A null result still hides the loading indicator but leaves the shown data
                    // untouched, so setData is never called with null.
                    if (resourceData != null) {
                        getActivityView().setData(resourceData);
                    }
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                if(getActivityView() != null){
                    getActivityView().hideLoading();
                    getActivityView().getResourceError(errorCode);
                }

            }
        });
    }

    @Override
    public void getModulesData(int moudlesId) {

    }

    @Override
    public void getCateResource(int cateId, int pageStart, int pageSize){
        getActivityView().showLoading("");
        // Same flow as the album load, keyed by category id; pageSize is not forwarded, only the
        // page start.
        resourceManager.getCateResource(cateId, pageStart, new CommonResultListener<HomeCatModluesData>() {
            @Override
            public void onResultSuccess(HomeCatModluesData obj) {
                showResourceData(obj);
            }

            private void showResourceData(HomeCatModluesData resourceData) {
                if(getActivityView() != null) {
                    getActivityView().hideLoading();
                    if (resourceData != null) {
                        getActivityView().setData(resourceData);
                    }
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                if(getActivityView() != null){
                    getActivityView().hideLoading();
                    getActivityView().getResourceError(errorCode);
                }
            }
        });
    }
}
