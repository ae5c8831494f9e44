/*
 * Loads device hardware information through DeviceManager and reports it to the attached
 * PuddingInfoActivityView. A non-null result with a non-empty info list is cached per master id in
 * AccountUtil and then passed to the view. A null result or an empty list shows a load error, and
 * a failed request passes its error code on. Each callback first checks that a view is still
 * attached.
 */
package com.minonix.rtoyapp.setting.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.InfoItem;
import com.minonix.rtoyapp.bean.PuddingInfoData;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.setting.ui.view.PuddingInfoActivityView;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.sdk.device.DeviceManager;

import java.util.List;

public class PuddingInfoActivityPresenterImpl extends BasePresenter<PuddingInfoActivityView>
    implements PuddingInfoActivityPresenter {

  private DeviceManager deviceManager;

  public PuddingInfoActivityPresenterImpl(Context context) {
    this.deviceManager = new DeviceManager(context);
  }

  /**
   * masterId is not sent with the request; it only names the cache entry that is written on
   * success.
   */
  @Override public void getPuddingInfo(final String masterId) {
    deviceManager.getDeviceHardwareInfo(new CommonResultListener<PuddingInfoData>() {
      @Override public void onResultSuccess(PuddingInfoData result) {
        handleInfoResult(result);
      }

      private void handleInfoResult(PuddingInfoData result){
        if(getActivityView() != null){
          if(result == null){
            getActivityView().showLoadError();
            return;
          }

          List<InfoItem> infoItems = result.getList();
          if(infoItems == null || infoItems.size() == 0){
            getActivityView().showLoadError();
            return;
          }
          // The cache is written only while a view is attached, since this runs inside the view
          // check.
          AccountUtil.setMasterInfo(masterId,infoItems);
          getActivityView().getPuddingInfoSuccess(infoItems);
        }
      }

      @Override public void onResultFailed(int errorCode) {
        if(getActivityView() != null){
          getActivityView().getPuddingInfoError(errorCode);
        }
      }
    });
  }
}
