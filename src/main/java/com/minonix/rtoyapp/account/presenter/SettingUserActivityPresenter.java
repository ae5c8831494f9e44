/*
 * Declares the user-settings presenter contract: renaming, turning a gallery pick or camera file
 * into a crop request, uploading and applying an avatar, and logging out, all reported to a
 * SettingUserActivityView.
 */
package com.minonix.rtoyapp.account.presenter;

import android.content.Intent;

import com.minonix.rtoyapp.account.ui.view.SettingUserActivityView;
import com.minonix.rtoyapp.common.base.Presenter;

import java.io.File;

public interface SettingUserActivityPresenter extends Presenter<SettingUserActivityView> {
    void updateUserName(String name);

    int dealImageMedia(Intent data);

    void dealImageCamera(File camera_name);

    void uploadAvatar(String path);

    void updateAvatar(String newName,String avatarUrl,String avatarFilePath);

    void logout(boolean needClearWfc);
}
