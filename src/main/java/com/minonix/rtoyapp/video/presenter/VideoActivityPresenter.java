/*
 * Presenter contract for the video activity: one request for a video id and token.
 */
package com.minonix.rtoyapp.video.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.video.ui.view.VideoActivityView;

public interface VideoActivityPresenter extends Presenter<VideoActivityView> {
    void getVideoIdToken();
}
