/*
 * Joins the presenter contract for an OnChangeVolumeView with the adapter's DeviceControlListener,
 * so one object can take device control callbacks.
 */
package com.minonix.rtoyapp.home.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.home.adapter.HomePageLeftExpandableListAdapter;
import com.minonix.rtoyapp.home.ui.view.OnChangeVolumeView;

public interface DeviceInfoPresenter extends Presenter<OnChangeVolumeView>, HomePageLeftExpandableListAdapter.DeviceControlListener {
}
