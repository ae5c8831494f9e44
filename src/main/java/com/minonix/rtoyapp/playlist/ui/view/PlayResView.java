/*
 * Callbacks reporting whether a request to start or stop playing a resource succeeded, with an
 * error code on failure.
 */
package com.minonix.rtoyapp.playlist.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

public interface PlayResView extends BaseView {
    void playResourceSuccess();

    void playResourceError(int errorCode);

    void stopResourceSuccess();

    void stopResourceError(int errorCode);
}
