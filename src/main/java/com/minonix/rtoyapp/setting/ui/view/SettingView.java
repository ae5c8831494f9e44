package com.minonix.rtoyapp.setting.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.model.data.User;

/**
 * 设备设置视图: the results of handing over the manager role, unbinding, renaming and restarting
 * the robot.
 */
public interface SettingView extends BaseView {

    void transManagerSuccess();

    void transManagerError(int code, User tranUser);

    void deleteMasterSuccess();

    void deleteMasterError(int code);

    void updateMasterNameSuccess(MasterDetail masterDetail);

    void updateMasterNameError(int code);

    void restartMasterSuccess();

    void restartMasterError(int code);
}
