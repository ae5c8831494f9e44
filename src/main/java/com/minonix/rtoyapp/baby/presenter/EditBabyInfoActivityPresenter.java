/*
 * Declares what the baby profile edit screen needs from its presenter: saving a new or existing
 * profile, advice text by age, handling a picked or camera image and uploading it, and deleting a
 * baby.
 */
package com.minonix.rtoyapp.baby.presenter;

import android.content.Context;
import android.content.Intent;

import com.minonix.rtoyapp.baby.ui.view.EditBabyInfoActivityView;
import com.minonix.rtoyapp.common.base.Presenter;

import java.io.File;

public interface EditBabyInfoActivityPresenter extends Presenter<EditBabyInfoActivityView> {

    void addOrUpdateBabyInfo(String id, String nickName, String birthday, String gender, String url);

    String getBabyAdviceByMonth(Context context, int age);

    void uploadBabyImage(String newImagePath);

    int dealImageMedia(Intent data);

    void dealImageCamera(File f);

    void deleteBaby(String relationId);
}
