package com.minonix.rtoyapp.setting.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

/**
 * 主服更新视图
 */
public interface UpdateMasterView extends BaseView{

    /**
     * 获取主机信息失败
     */
    void getMasterInfoFail(int resultCode);

    /**
     * 主机需要更新
     * @param version 版本号
     */
    void showMasterUpdateDialog(String  version);

    /**
     * 主机正在更新中
     */
    void setMasterIsUpdatingUi();

    /**
     * 强制升级成功
     */
    void onForceUpdateMasterSuccess();

    /**
     * 强制升级失败
     */
    void onForceUpdateMasterFailed(
            int resultCode);

    /**
     * 遮罩是否显示
     */
    void updateMasterUpdateMask(boolean isUpdating);
}
