/*
 * Declares the four loads the baby screen asks of its presenter: baby profiles, device albums,
 * device detail and alarms.
 */
package com.minonix.rtoyapp.baby.presenter;

import com.minonix.rtoyapp.baby.ui.view.BabyActivityView;
import com.minonix.rtoyapp.common.base.Presenter;

public interface BabyActivityPresenter extends Presenter<BabyActivityView> {

    void loadBabyInfo();

    void loadDeviceAlbum();

    void loadDeviceDetail();

    void loadAlarmList();
}
