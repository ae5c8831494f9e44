/*
 * Declares the calls that start and stop audio playback for a page item, with outcomes reported
 * through PlayResView.
 */
package com.minonix.rtoyapp.playlist.presenter;

import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.playlist.ui.view.PlayResView;

/**
 * 播放音频
 */
public interface PlayResPresenter extends Presenter<PlayResView> {
    void playResource(String tag, HomePageCenterData test, int sourceType, boolean isCirculr, String sortKey);

    void stopResource(String tag, int sourceType);
}
