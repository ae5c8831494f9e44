/*
 * Requests a video id and token through a VideoManager created from the given context and hands
 * the result to the attached view. A failure hands over null instead, so the view receives both
 * outcomes through the same getVideoIdAndToken call.
 */
package com.minonix.rtoyapp.video.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.video.bean.VideoIdToken;
import com.minonix.rtoyapp.video.ui.view.VideoActivityView;
import com.minonix.sdk.video.VideoManager;

public class VideoActivityPresenterImpl extends BasePresenter<VideoActivityView> implements VideoActivityPresenter {

    private VideoManager videoManager;

    public VideoActivityPresenterImpl(Context context) {
        videoManager = new VideoManager(context);
    }

    @Override
    public void getVideoIdToken() {
        videoManager.getAssignDeviceVideoIdToken(new CommonResultListener<VideoIdToken>() {

            @Override
            public void onResultSuccess(VideoIdToken videoAuthenticate) {
                handleToken(videoAuthenticate);
            }

            public void handleToken(VideoIdToken videoAuthenticate) {
                // The view may have been detached before the listener is called; the result is
                // then dropped.
                if (getActivityView() != null) {
                    getActivityView().getVideoIdAndToken(videoAuthenticate);
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                // The error code is discarded, so the view only sees null and cannot tell which
                // failure occurred.
                handleToken(null);
            }
        });
    }
}
