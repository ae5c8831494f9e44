/*
 * Presenter contract for the device update screen, bound to UpdateMasterView: it starts a device
 * update or checks the device's version.
 */
package com.minonix.rtoyapp.setting.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.setting.ui.view.UpdateMasterView;

public interface UpdateMasterPresenter extends Presenter<UpdateMasterView> {

    void forceUpdateMaxVersion();

    /**
     * 获取大本营的版本号
     *
     * @param showDialog 是否显示更新窗口
     */
    void getVersionInfo(boolean showDialog);
}
