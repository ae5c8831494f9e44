/*
 * Starts and stops audio playback on the device through a ResourceManager made in the constructor
 * and reports each outcome to PlayResView. Each listener checks the view for null before calling
 * it, and on failure it hides the view's loading indicator before passing the error code on.
 * Success delivers no data to the view; the string result is only cast.
 */
package com.minonix.rtoyapp.playlist.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.playlist.ui.view.PlayResView;
import com.minonix.sdk.resource.ResourceManager;

/**
 * 播放音频
 */
public class PlayResPresenterImpl extends BasePresenter<PlayResView> implements PlayResPresenter {
    public static final String TAG = PlayResPresenterImpl.class.getSimpleName();
    private ResourceManager resourceManager;

    public PlayResPresenterImpl(Context context) {
        resourceManager = new ResourceManager(context);
    }

    @Override
    public void playResource(final String tag, final HomePageCenterData test, int sourceType, boolean isCirculr, String sortKey) {

        // The resource is identified by the pid and id read from test, so a null test throws
        // NullPointerException before any request; sourceType, the fixed "device" and sortKey are
        // forwarded as given.
        resourceManager.playResource(sourceType, test.getPid(), test.getId(), "device",
                sortKey, new CommonResultListener() {
                    @Override
                    public void onResultSuccess(Object o) {
                        notifyResourcePlayed((String) o);
                    }

                    public void notifyResourcePlayed(String s) {
                        if (getActivityView() != null) {
                            getActivityView().playResourceSuccess();
                        }
                    }

                    @Override
                    public void onResultFailed(int errorCode) {
                        if (getActivityView() != null) {
                            getActivityView().hideLoading();
                            getActivityView().playResourceError(errorCode);
                        }
                    }
                });
    }

    @Override
    public void stopResource(String tag, int sourceType) {
        // Stopping needs only sourceType; no item identifier is sent.
        resourceManager.stopResource(sourceType, new CommonResultListener() {
            @Override
            public void onResultSuccess(Object o) {
                notifyResourceStopped((String) o);
            }
            public void notifyResourceStopped(String s) {
                if (getActivityView() != null) {
                    getActivityView().stopResourceSuccess();
                }
            }
            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().stopResourceError(errorCode);
                }
            }
        });
    }
}
