/*
 * Callbacks telling the user settings screen how renaming, logging out, uploading and updating the
 * avatar went, and when to open cropping for a file path; failures carry an int code.
 */
package com.minonix.rtoyapp.account.ui.view;

import com.minonix.rtoyapp.bean.UploadUserAvatarData;
import com.minonix.rtoyapp.common.base.BaseView;

public interface SettingUserActivityView extends BaseView {

    void updateUserNameSuccess(String name);

    void updateUserNameError(int code);

    void logoutSuccess();

    void logoutError(int code);

    void logoutDirect();

    void updateAvatarSuccess(String avatarUrl, String avatarPreviewUrl);

    void updateAvatarError(int code);

    void showCropImageActivity(String destFilePath);

    void uploadUserImageSuccess(UploadUserAvatarData data, String srcFilePath);

    void uploadUserImageError(int code);
}
