/*
 * Presenter contract for the device settings screen, bound to SettingView. It hands the manager
 * role to another user, removes a device, renames a device, and restarts a device, each taking the
 * MasterDetail it acts on.
 */
package com.minonix.rtoyapp.setting.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.model.data.User;
import com.minonix.rtoyapp.setting.ui.view.SettingView;

public interface SettingPresenter extends Presenter<SettingView> {
    /**
     * 转移管理员
     *
     * @param detail
     */
    void transManager(User user, MasterDetail detail);

    /**
     * 删除设备
     *
     * @param id
     */
    void deleteMaster(MasterDetail id, boolean isDeleteAndFindUser);

    /**
     * 更新设备名称
     *
     * @param masterDetail
     * @param effectName
     */
    void updateMasterName(MasterDetail masterDetail, String effectName);

    /**
     * 重启设备
     *
     * @param detail
     */
    void restartMaster(MasterDetail detail);
}
