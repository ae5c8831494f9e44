/*
 * Presenter contract for a SoundBindView with one operation taking a text, a device UUID, an SSID
 * and a password.
 */
package com.minonix.rtoyapp.bind.bluetooth.presenter;

import com.minonix.rtoyapp.bind.bluetooth.ui.view.SoundBindView;
import com.minonix.rtoyapp.common.base.Presenter;

public interface SoundBindPresenter extends Presenter<SoundBindView>{

    void sendSoundWave(String text, String deviceUuid, String ssid, String password);
}
