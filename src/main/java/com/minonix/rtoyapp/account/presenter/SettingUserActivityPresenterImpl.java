/*
 * Carries out the user-settings actions for a SettingUserActivityView: renaming, preparing a
 * picked or captured photo for cropping, uploading and applying an avatar, and logging out. Server
 * calls go through LoginManager or AccountManager with a CommonResultListener, and each callback
 * looks up the view again and leaves it alone when it is null. uploadAvatar only sends the image
 * and hands the result, with the local path, to the view; updateAvatar applies an avatar and then
 * records it in the stored master user list and login data. The two image methods decode and
 * compress on the calling thread and finish by passing a new photo file path to
 * showCropImageActivity.
 */
package com.minonix.rtoyapp.account.presenter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.minonix.appcommon.BaseApplication;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.account.ui.view.SettingUserActivityView;
import com.minonix.rtoyapp.bean.UploadUserAvatarData;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.model.data.User;
import com.minonix.rtoyapp.push.NotifyUtil;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.FileUtil;
import com.minonix.rtoyapp.utils.SerialUtil;
import com.minonix.sdk.account.AccountManager;
import com.minonix.sdk.account.LoginManager;

import java.io.File;
import java.util.ArrayList;

public class SettingUserActivityPresenterImpl extends BasePresenter<SettingUserActivityView> implements SettingUserActivityPresenter {

    /**
     * Serves the name change, the avatar update and logout.
     */
    private LoginManager loginManager;
    
    /**
     * Used only for the avatar upload.
     */
    private AccountManager accountManager;

    private static final String logTag = SettingUserActivityPresenterImpl.class.getSimpleName();

    /**
     * Both managers are built from the given context, while dealImageMedia queries through the
     * application-wide BaseApplication.mApp instead.
     */
    public SettingUserActivityPresenterImpl(final Context context) {
        loginManager = new LoginManager(context);
        accountManager = new AccountManager(context);
    }

    @Override
    public void updateUserName(final String newName) {
        getActivityView().showLoading("");
        loginManager.updateUserName(newName, new CommonResultListener<String>() {

            @Override
            public void onResultSuccess(String success) {
                Log.d(logTag, "updateUserName onResultSuccess:" + success);
                // The stored login name is changed only inside this check, so a success that
                // arrives with no view leaves it as before; it is saved before the view is told.
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    saveLoginName(newName);
                    getActivityView().updateUserNameSuccess(newName);
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                Log.d(logTag, "updateUserName onResultFailed:" + errorCode);
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().updateUserNameError(errorCode);
                }
            }
        });
    }

    /**
     * Turns a gallery pick into a crop request and returns a status: 0 when the intent holds no
     * Uri, -2 when the content query gives no cursor, -1 when FileUtil rejects the file type, and
     * 0 otherwise, including after any caught exception. For example, a picked file whose type is
     * not allowed returns -1 and no crop screen opens.
     */
    @Override
    public int dealImageMedia(Intent data) {
        Uri selected = data.getData();
        if(selected == null){
            return 0;
        }
        
        String opath = null;
        try {
            // A Uri with an authority is resolved to a file path through the MediaStore DATA
            // column; one without is taken as a plain path.
            if (!TextUtils.isEmpty(selected.getAuthority())) {
                Cursor cursor = BaseApplication.mApp.getContentResolver().query(selected, new String[] { MediaStore.Images.Media.DATA },
                        null, null, null);
                if (cursor == null) {
                    return -2;
                }
                try {
                    // Only the first row is read, and the finally block closes the cursor even if
                    // reading throws.
                    cursor.moveToFirst();
                    opath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                } finally {
                    cursor.close();
                }
            } else {
                opath = selected.getPath();
            }
            // The type check is skipped when no path was found; new File(null) then throws
            // NullPointerException, which the catch below absorbs, so the call returns 0 and shows
            // no crop screen.
            if (!TextUtils.isEmpty(opath)) {
                String postfix = FileUtil.getFileType(opath);
                if (!FileUtil.allowablePhoto(postfix)) {
                    return -1;
                }
            }
            // The rotation is read from the source file, then the image is decoded, turned by that
            // angle and compressed into a new file from FileUtil, so the crop screen works on that
            // copy rather than on the picked file.
            final File camera_name = new File(opath);
            File photoFile = FileUtil.getPhotoFilename();
            int degree = BitmapUtil.getBitmapRotation(camera_name);
            Bitmap photo = BitmapUtil.decodeFile(camera_name, 600);
            photo = BitmapUtil.rotate(photo, degree);
            BitmapUtil.compressQuanlity(photo, photoFile);
            // The bitmap is recycled once written; the null check covers a decode or rotate that
            // yields no bitmap.
            if (photo != null && !photo.isRecycled()) {
                photo.recycle();
            }

            Log.i(logTag, "gallery photo is " + opath);
            if (getActivityView() != null) {
                getActivityView().showCropImageActivity(photoFile.toString());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Handles a camera capture the same way as a gallery pick but returns no status. File.length()
     * is 0 for an empty or absent file, so such a capture is deleted and no crop screen opens.
     */
    @Override
    public void dealImageCamera(final File camera_name) {
        final String mCurrentPhotoPath = camera_name.getAbsolutePath();
        Log.i(logTag, "camera photo is " + mCurrentPhotoPath);
        File file = new File(mCurrentPhotoPath);
        if (file.length() > 0) {
            File photoFile = FileUtil.getPhotoFilename();
            int degree = BitmapUtil.getBitmapRotation(file);
            Bitmap photo = BitmapUtil.decodeFile(file, 600);
            photo = BitmapUtil.rotate(photo, degree);
            BitmapUtil.compressQuanlity(photo, photoFile);
            if (photo != null && !photo.isRecycled()) {
                photo.recycle();
            }
            if (getActivityView() != null) {
                getActivityView().showCropImageActivity(photoFile.toString());
            }
        } else {
            file.delete();
        }
    }

    /**
     * Uploads the image at path; an empty path does nothing, not even the loading indicator. On
     * success with non-null data the view gets that data together with the same local path, while
     * null data only hides the loading indicator. Exceptions thrown inside the success handling
     * are caught and printed.
     */
    @Override
    public void uploadAvatar(final String path) {
        if (!TextUtils.isEmpty(path)) {
            if (getActivityView() != null) {
                getActivityView().showLoading("");
            }
            accountManager.addAvatar(path, new CommonResultListener<UploadUserAvatarData>() {
                @Override
                public void onResultSuccess(UploadUserAvatarData uploadUserAvatarData) {
                    try{
                        if (getActivityView() != null) {
                            getActivityView().hideLoading();
                        }
                        if(uploadUserAvatarData!=null){
                            if(getActivityView()!=null){
                                getActivityView().uploadUserImageSuccess(uploadUserAvatarData,path);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                @Override
                public void onResultFailed(int errorCode) {
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();
                        getActivityView().uploadUserImageError(errorCode);
                    }
                }
            });
        }
    }

    /**
     * Applies a new avatar; an empty newPath does nothing. Only newPath goes to the server, and
     * avatarUrl and avatarFilePath are used solely for the local records after success.
     */
    @Override
    public void updateAvatar(final String newPath,final String avatarUrl,final String avatarFilePath) {
        if (!TextUtils.isEmpty(newPath)) {
            if (getActivityView() != null) {
                getActivityView().showLoading("");
            }
            loginManager.updateAvatar(newPath,new CommonResultListener<String>() {
                @Override
                public void onResultSuccess(String success) {
                    Log.d(logTag, "updateAvatar onResultSuccess:" + success);
                    try{
                        if (getActivityView() != null) {
                            getActivityView().hideLoading();
                        }
                        //update user list of my avatarUrl
                        MasterDetail master = AccountUtil.getCurrentMaster();
                        // The current user's entry in the master's user list gets avatarFilePath,
                        // the local file path rather than avatarUrl, and the master is stored
                        // again; a missing list or current user skips this step without a log.
                        if (master != null) {
                            User currentUser = AccountUtil.getCurrentUser();
                            ArrayList<User> userList = master.getUsers();
                            if (userList != null && !userList.isEmpty()
                                    && currentUser != null) {
                                Log.d(logTag, "user list not null and current user not null,update current master of my avatarUrl");
                                for (User user : userList) {
                                    // Users match by id through TextUtils.equals, which accepts
                                    // nulls; the loop does not stop at the first match, so every
                                    // entry with that id is updated and the master is saved once
                                    // per match.
                                    if (TextUtils.equals(user.getUserId(), currentUser.getUserId())) {
                                        //update userlist of my avatarUrl
                                        user.setAvatar(avatarFilePath);
                                        master.setUsers(userList);
                                        // update current masterDetail
                                        AccountUtil.setMasterDetail(master);
                                    }
                                }
                            }
                        } else {
                            Log.e(logTag, "update avatarUrl fail,current master is null");
                        }
                        // loginData
                        LoginData loginData = AccountUtil.getLoginData();
                        // The view hears of success only when login data exists; if it is
                        // missing, loading is hidden but no result callback follows.
                        if (loginData != null) {
                            // Login data keeps both forms of the avatar, the URL and the local
                            // file path.
                            loginData.setAvatar(avatarUrl);
                            loginData.setAvatarFilePath(avatarFilePath);
                            AccountUtil.setLoginData(loginData);

                            if (getActivityView() != null) {
                                // The view receives an empty string first and the local file path
                                // second.
                                getActivityView().updateAvatarSuccess("",avatarFilePath);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                @Override
                public void onResultFailed(int errorCode) {
                    Log.d(logTag, "updateAvatar onResultFailed:" +errorCode);
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();
                        getActivityView().updateAvatarError(errorCode);
                    }
                }
            });
        }
    }

    /**
     * Clears all notifications first in both branches. With needClearWfc true the view is told to
     * log out directly, with no server call and no loading indicator; otherwise
     * LoginManager.logout runs and the view gets logoutSuccess or logoutError.
     */
    @Override
    public void logout(boolean needClearWfc) {
        NotifyUtil.clearAllNotify();
        if (needClearWfc) {
            if (getActivityView() != null) {
                getActivityView().logoutDirect();
            }
        } else {
            if (getActivityView() != null) {
                getActivityView().showLoading("");
            }
            loginManager.logout(new CommonResultListener<String>() {
                @Override
                public void onResultSuccess(String success) {
                    Log.d(logTag, "logout onResultSuccess:" + success);
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();
                        getActivityView().logoutSuccess();
                    }
                }

                @Override
                public void onResultFailed(int errorCode) {
                    Log.d(logTag, "logout onResultFailed:" + errorCode);
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();
                        getActivityView().logoutError(errorCode);
                    }
                }
            });
        }
    }

    /**
     * Reads the saved login data through SerialUtil and writes the renamed copy back through
     * AccountUtil; when nothing is saved, the name is not stored.
     */
    private void saveLoginName(String name){
        LoginData loginData= SerialUtil.readLoginData();
        if(loginData!=null){
            loginData.setName(name);
            AccountUtil.setLoginData(loginData);
        }
    }
}
