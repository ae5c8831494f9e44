/*
 * Presenter for the baby edit screen. It saves baby profiles, uploads avatars, prepares photos for
 * cropping and deletes babies, and sends each outcome back to the attached
 * EditBabyInfoActivityView. Network calls go through one AccountManager, which reports results
 * through CommonResultListener callbacks. Every callback checks for a null view before calling it,
 * so a result that arrives with no view attached is dropped. Gallery and camera images take the
 * same path: read the file's rotation, decode with a width argument of 600, rotate, write a
 * compressed copy to a new photo file, and pass that path to the view's crop screen.
 */
package com.minonix.rtoyapp.baby.presenter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.minonix.appcommon.BaseApplication;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.baby.ui.view.EditBabyInfoActivityView;
import com.minonix.rtoyapp.bean.UploadUserAvatarData;
import com.minonix.rtoyapp.bean.tts.BabyInfoRspData;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.FileUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.sdk.account.AccountManager;

import java.io.File;
import java.util.ArrayList;

public class EditBabyInfoActivityPresenterImpl extends
        BasePresenter<EditBabyInfoActivityView> implements
        EditBabyInfoActivityPresenter {

    /**
     * Built from the constructor's context and used for every add, edit, delete and avatar upload
     * request this presenter makes.
     */
    private final AccountManager accountManager;

    public EditBabyInfoActivityPresenterImpl(Context context) {
        accountManager = new AccountManager(context);
    }

    @Override
    public void addOrUpdateBabyInfo(String babyId, final String nickName, final String birthday,
            final String gender, String imagePath) {
        // babyID and imgPath are set only when non-empty, so an add request carries no id and an
        // empty image path leaves imgPath unset.
        AccountManager.BabyMessage babyMessage = new AccountManager.BabyMessage();
        if (!TextUtils.isEmpty(babyId)) {
            babyMessage.babyID = babyId;
        }
        // Final copy of the id that the edit listener reports back unchanged.
        final String babyid = babyId;
        babyMessage.nickName = nickName;
        babyMessage.birthday = birthday;
        babyMessage.gender = gender;
        if (!TextUtils.isEmpty(imagePath)) {
            babyMessage.imgPath = imagePath;
        }
        // An empty id means a new baby, and the add response supplies the id, nickname, birthday
        // and sex that the view receives. A non-empty id edits that baby; its listener gets an
        // untyped result, so the view is given the values passed in here.
        if (TextUtils.isEmpty(babyId)) {
            accountManager.addBabyInfo(babyMessage,
                    new CommonResultListener<BabyInfoRspData>() {
                        @Override
                        public void onResultSuccess(BabyInfoRspData data) {
                            if (getActivityView() != null) {
                                getActivityView()
                                        .modifyBabyInfoSuccess(data.getBabyId(), data.getNickname(),
                                                data.getBirthday(), data.getSex());
                            }
                        }

                        // Add and edit failures both go to addBabyInfoError, and the reason code
                        // is not passed on.
                        @Override
                        public void onResultFailed(int reason) {
                            if (getActivityView() != null) {
                                getActivityView().addBabyInfoError();
                            }
                        }
                    });
        } else {
            accountManager.editBabyInfo(babyMessage,
                    new CommonResultListener<Object>() {
                        @Override
                        public void onResultSuccess(Object data) {
                            if (getActivityView() != null) {
                                getActivityView().modifyBabyInfoSuccess(
                                        babyid,
                                        nickName,
                                        birthday,
                                        gender);
                            }
                        }

                        @Override
                        public void onResultFailed(int reason) {
                            if (getActivityView() != null) {
                                getActivityView().addBabyInfoError();
                            }
                        }
                    });
        }
    }

    @Override
    public void uploadBabyImage(final String imagePath) {
        // An empty path does nothing: no loading indicator, no upload and no callback.
        if (!TextUtils.isEmpty(imagePath)) {
            if (getActivityView() != null) {
                getActivityView().showLoading("");
            }
            accountManager.addAvatar(imagePath,
                    new CommonResultListener<UploadUserAvatarData>() {
                        @Override
                        public void onResultSuccess(final UploadUserAvatarData data) {
                            // View calls are wrapped, so an exception thrown inside the view is
                            // printed instead of escaping the listener.
                            try {
                                if (getActivityView() != null) {
                                    getActivityView().hideLoading();
                                }
                                // A null response still hides the loading indicator but reports
                                // neither success nor error.
                                if (data != null && getActivityView() != null) {
                                    getActivityView().uploadBabyImageSuccess(data, imagePath);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onResultFailed(int reason) {
                            // Hides the loading indicator before forwarding the failure reason, so
                            // a failed upload never leaves it showing.
                            if (getActivityView() != null) {
                                getActivityView().hideLoading();
                                getActivityView().uploadBabyImageError(reason);
                            }
                        }
                    });
        }
    }

    @Override
    public String getBabyAdviceByMonth(Context context, int ageMonth) {
        // Delegates to Util.getBabyAdvice with the age given in months.
        return Util.getBabyAdvice(context, ageMonth);
    }

    @Override
    public int dealImageMedia(Intent data) {
        Uri selectedImage = data.getData();
        try {
            if (selectedImage != null) {
                String path = null;
                // A Uri with an authority is resolved through the content resolver by reading the
                // MediaStore DATA column. A Uri without one is used as a plain path.
                if (!TextUtils.isEmpty(selectedImage.getAuthority())) {
                    Cursor cursor = BaseApplication.mApp
                            .getContentResolver().query(selectedImage,
                            new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    if (null == cursor) {
                        return -2;
                    }
                    // The cursor is closed in finally, so it is released even if reading the
                    // column throws.
                    try {
                        cursor.moveToFirst();
                        path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    } finally {
                        cursor.close();
                    }
                } else {
                    path = selectedImage.getPath();
                }
                // The file type check runs only when a path was found.
                if (!TextUtils.isEmpty(path)) {
                    String filetype = FileUtil.getFileType(path);
                    if (!FileUtil.allowablePhoto(filetype)) {
                        return -1;
                    }
                }
                File tempFile = new File(path);
                File outputFile = FileUtil.getPhotoFilename();
                // The rotation is read from the original file so the rotate step can apply it to
                // the decoded bitmap.
                int degree = BitmapUtil.getBitmapRotation(tempFile);
                int maxWidth = 600;
                Bitmap newmap = BitmapUtil.decodeFile(tempFile, maxWidth);
                newmap = BitmapUtil.rotate(newmap, degree);
                BitmapUtil.compressQuanlity(newmap, outputFile);
                // The bitmap is recycled after the compressed copy is written, which frees its
                // pixel memory before the crop screen opens.
                if (newmap != null && !newmap.isRecycled()) {
                    newmap.recycle();
                }
                if (getActivityView() != null) {
                    getActivityView().showCropImageActivity(outputFile.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void dealImageCamera(File tempFile) {
        // A new File built from the absolute path of the capture file.
        File file = new File(tempFile.getAbsolutePath());
        int degree = 0;
        int maxWidth = 600;
        // An empty capture file is deleted and the crop screen is not opened. A non-empty one goes
        // through the same decode, rotate, compress and crop steps as the gallery path.
        if (file.length() > 0) {
            File outputFile = FileUtil.getPhotoFilename();
            degree = BitmapUtil.getBitmapRotation(file);
            Bitmap newmap = BitmapUtil.decodeFile(file, maxWidth);
            newmap = BitmapUtil.rotate(newmap, degree);
            BitmapUtil.compressQuanlity(newmap, outputFile);
            if (newmap != null && !newmap.isRecycled()) {
                newmap.recycle();
            }
            if (getActivityView() != null) {
                getActivityView().showCropImageActivity(outputFile.toString());
            }
        } else {
            file.delete();
        }
    }

    @Override
    public void deleteBaby(String babyId) {
        // deleteBabyInfo takes a list of ids, so the single id is wrapped in a one-element list.
        ArrayList<String> babyIdStrList = new ArrayList<>();
        babyIdStrList.add(babyId);
        accountManager.deleteBabyInfo(babyIdStrList, new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String data) {
                if (getActivityView() != null) {
                    getActivityView().deleteBaBySuccessful();
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().deleteBaByFailure();
                }
            }
        });
    }
}
