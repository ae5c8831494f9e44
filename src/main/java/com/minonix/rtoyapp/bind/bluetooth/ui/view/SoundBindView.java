/*
 * Declares one view callback, OnPlaySoundFinished, taking a single boolean flag.
 */
package com.minonix.rtoyapp.bind.bluetooth.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

public interface SoundBindView extends BaseView {
    void OnPlaySoundFinished(boolean flag);
}
