/*
 * Callback contract for a screen editing a baby's profile: it reports avatar upload, add, modify
 * and delete outcomes, and asks the view to open an image crop step for a file path.
 */
package com.minonix.rtoyapp.baby.ui.view;

import com.minonix.rtoyapp.bean.UploadUserAvatarData;
import com.minonix.rtoyapp.common.base.BaseView;

public interface EditBabyInfoActivityView extends BaseView{

    void uploadBabyImageError(int errorCode);


    void uploadBabyImageSuccess(UploadUserAvatarData uploadBabyAvatarImgRspData, String successFileUrl);

    void addBabyInfoError();

    void modifyBabyInfoSuccess(String nickName, String birthday, String gender, String successFileUrl);


    void deleteBaBySuccessful();

    void deleteBaByFailure();

    void showCropImageActivity(String path);

}
