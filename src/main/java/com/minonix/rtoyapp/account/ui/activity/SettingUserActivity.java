/*
 * Shows the user settings screen: the name, phone and avatar read from stored login data, the app
 * cache size, and rows that open dialogs or other screens. Clicks reach onViewClick, which either
 * shows a dialog or launches another activity. Dialog confirmations call the presenter, which
 * reports back through the SettingUserActivityView callbacks such as updateUserNameSuccess or
 * uploadUserImageSuccess. Changing the avatar runs in stages: pick from the gallery or camera,
 * crop, upload the image, then request the avatar update with the returned URLs. The presenter
 * field is set only between attachPresenter and detachPresenter, and calls into it need it
 * attached.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.DataCleanManager;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.account.presenter.SettingUserActivityPresenter;
import com.minonix.rtoyapp.account.presenter.SettingUserActivityPresenterImpl;
import com.minonix.rtoyapp.account.ui.view.SettingUserActivityView;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bean.UploadUserAvatarData;
import com.minonix.rtoyapp.bind.ui.activity.CropImageActivity;
import com.minonix.rtoyapp.common.dialog.UploadAvatarDialog;
import com.minonix.rtoyapp.member.ui.dialog.InputDialog;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.setting.ui.activity.OpinionActivity;
import com.minonix.rtoyapp.update.ui.activity.AboutMeActivity;
import com.minonix.rtoyapp.utils.DialogUtil;
import com.minonix.rtoyapp.utils.FileUtil;
import com.minonix.rtoyapp.utils.IntentUtil;
import com.minonix.rtoyapp.utils.PlusUtil;
import com.minonix.rtoyapp.utils.SerialUtil;
import com.minonix.rtoyapp.view.CircleImageView;

import java.io.File;

public class SettingUserActivity extends PlusBaseActivity implements SettingUserActivityView {
	public static final String TAG = SettingUserActivity.class.getSimpleName();

	@Bind(R.id.layout_user_name) View layoutName;

	@Bind(R.id.layout_update_pwd) View layoutUpdatePwd;

	@Bind(R.id.layout_update_phone) View layoutUpdatePhone;

	@Bind(R.id.layout_avatar) View  layoutAvatar;

	@Bind(R.id.avatar)    CircleImageView mImAvatar;
	@Bind(R.id.user_name) TextView        mName;
	@Bind(R.id.phone)     TextView        mPhone;

	@Bind(R.id.tv_cache) TextView tvCache;

	private InputDialog        nameDialog;
	private UploadAvatarDialog avatarDialog;

	/**
	 * Target file for a camera capture. It is set just before the camera starts and read again in
	 * onActivityResult, and it stays null until the camera option is chosen; the camera branch is
	 * skipped while it is null.
	 */
	private File photoFile;

	public static void launch(Context context) {
		Intent intent = new Intent(context, SettingUserActivity.class);
		context.startActivity(intent);
	}

	private SettingUserActivityPresenter presenter;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews reads tvCache, so the views must already be bound when onCreate reaches this
		// call.
		initViews();
	}

	@Override protected int getLayoutResID() {
		return R.layout.act_setting_user;
	}

	@Override protected void attachPresenter() {
		presenter = new SettingUserActivityPresenterImpl(this);
		presenter.attachView(this);
	}

	@Override public void logoutSuccess() {
		logoutDirect();
	}

	@Override public void logoutDirect() {
		PlusUtil.logoutDirect(this);
	}

	/**
	 * Any logout failure is handled like a success: the local session is ended through
	 * logoutDirect, whatever the errorCode.
	 */
	@Override public void logoutError(int errorCode) {
		//如果退出时，网络错误，直接退出应用
		logoutDirect();
	}

	@Override protected void detachPresenter() {
		presenter.detachView();
		presenter = null;
	}

	private void initViews() {
		setActionBarTitle(R.string.title_user_setting);

		refreshCacheSize();
	}

	/**
	 * Runs on every onResume, so the text reflects changes made on the password, phone or other
	 * screens once the user returns. With no stored login data, the views keep their previous
	 * text.
	 */
	private void refreshUserInfo() {
		LoginData data = SerialUtil.readLoginData();
		if (data != null) {
			mName.setText(data.getName());
			mPhone.setText(data.getPhone());

			PlusUtil.showUserHeadImage(mImAvatar);
		}
	}

	@Override protected void onResume() {
		super.onResume();
		refreshUserInfo();
	}

	private void showNameDialog() {
		// oldName is taken from the displayed text when the dialog opens, so the check on save
		// compares against what was shown, not what is stored.
		final String oldName = mName.getText().toString();
		nameDialog = new InputDialog(this);
		nameDialog.setTitle(R.string.title_update_name);
		nameDialog.setHint(R.string.user_name_dialog_hint);
		nameDialog.setInput(oldName);
		nameDialog.setConfirm(R.string.butn_save, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String newName = nameDialog.getInputText();

				// Blank or whitespace-only input such as "   " only shows a toast. Otherwise the
				// trimmed value is sent only if it differs, so "  ab " against a shown "ab" sends
				// nothing.
				if (TextUtils.isEmpty(newName) || TextUtils.isEmpty(newName.trim())) {
					Toaster.show(R.string.name_can_not_null);
				} else {
					newName = newName.trim();
					if (!TextUtils.equals(oldName, newName)) {
						updateUserName(newName);
					}
				}
			}
		});

		nameDialog.setCancel(R.string.butn_cancel, null);

		// Skips showing a dialog on an activity that is already being torn down, and does not show
		// the same dialog twice.
		if (!isFinishing() && !nameDialog.isShowing()) {
			nameDialog.show();
		}
	}

	/**
	 * 修改用户名
	 *
	 * @param name 用户名
	 */
	protected void updateUserName(String name) {
		if (!TextUtils.isEmpty(name)) {
			presenter.updateUserName(name);
		}
	}

	private void showAvatarDialog() {
		avatarDialog = new UploadAvatarDialog(this);
		avatarDialog.setFromGalleryListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				IntentUtil.startToMediaActivity(SettingUserActivity.this);
			}
		});
		avatarDialog.setFromCameraListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A new file is made for each capture. Its reference is kept because the
				// request-code-200 branch works only from photoFile, not from the returned Intent.
				photoFile = FileUtil.getNewPhotoFile();
				IntentUtil.startToCameraActivity(SettingUserActivity.this, photoFile);
			}
		});
		if (!isFinishing() && !avatarDialog.isShowing()) {
			avatarDialog.show();
		}

	}

	/**
	 * 向服务器请求更新头像
	 *
	 * @param imgUrl   原图
	 * @param thumbUrl 缩略图
	 * @param avatarName 图片路径
	 */
	private void requestAvatarUpdate(String imgUrl, String thumbUrl, String avatarName) {
		presenter.updateAvatar(imgUrl, thumbUrl, avatarName);
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Each dialog is dismissed and dropped only if it is still showing; a dialog that is
		// already closed keeps its reference.
		if (nameDialog != null && nameDialog.isShowing()) {
			nameDialog.dismiss();
			nameDialog = null;
		}
		if (avatarDialog != null && avatarDialog.isShowing()) {
			avatarDialog.dismiss();
			avatarDialog = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the camera branch checks the result code, so a cancelled capture is ignored;
		// any exception in this handling is printed and swallowed.
		try {
			// 201: image picked from gallery, 200: photo taken, 202: image cropped
			if (requestCode == 201 && null != data) {
				// dealImageMedia returns -1 for an unsupported image type and -2 for a failed
				// pick. Any other value produces no message here.
				int result = presenter.dealImageMedia(data);

				/* 错误码提示 */
				if (-1 == result) {
					showError(getString(R.string.no_support_image_type));
				} else if (-2 == result) {
					showError(getString(R.string.pick_image_failure));
				}

			} else if (requestCode == 200 && resultCode == RESULT_OK && null != photoFile) {
				presenter.dealImageCamera(photoFile);

			} else if (requestCode == 202 && null != data) {

				// The crop result carries its image under the "EXTRA_IMAGE" extra, and that value
				// goes straight to uploadAvatar.
				String avatarName = data.getStringExtra("EXTRA_IMAGE");
				presenter.uploadAvatar(avatarName);
			}

		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}

	@Override public void updateUserNameSuccess(String name) {
		mName.setText(name);
	}

	@Override public void updateUserNameError(int errorCode) {
		// ErrorCodeData maps the code to a message; when the mapping is empty, the generic
		// update_failed text is shown instead.
		String errorMsg = ErrorCodeData.getErrorMsg(errorCode);
		if (TextUtils.isEmpty(errorMsg)) {
			Toaster.show(R.string.update_failed);
		} else {
			Toaster.show(errorMsg);
		}
	}

	@Override public void showCropImageActivity(String path) {
		CropImageActivity.launch(this, path);
	}

	/**
	 * Upload stage of the avatar change. The upload must return a non-empty image URL before
	 * requestAvatarUpdate sends the img URL, the thumb URL and the local path to the presenter.
	 * The thumbnail is not checked.
	 */
	@Override public void uploadUserImageSuccess(UploadUserAvatarData uploadUserAvatarData, String path) {
		try {
			if (uploadUserAvatarData == null || TextUtils.isEmpty(uploadUserAvatarData.getImg())) {
				Toaster.show(R.string.upload_avatar_failed);
			} else {
				requestAvatarUpdate(uploadUserAvatarData.getImg(), uploadUserAvatarData.getThumb(), path);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toaster.show(R.string.upload_avatar_failed);
		}

	}

	@Override public void uploadUserImageError(int errorCode) {
		Toaster.show(R.string.upload_avatar_failed);
	}

	@Override public void updateAvatarSuccess(String imgUrl, String thumbUrl) {
		// Reloads the head image through PlusUtil instead of using imgUrl or thumbUrl directly.
		PlusUtil.showUserHeadImage(mImAvatar);
		Toaster.show(R.string.update_avatar_succeed);
	}

	@Override public void updateAvatarError(int errorCode) {
		Toaster.show(R.string.update_avatar_failed);
	}

	@OnClick({
			R.id.layout_avatar,
			R.id.layout_user_name,
			R.id.layout_update_pwd,
			R.id.layout_update_phone,
			R.id.ll_clear_cache,
			R.id.ll_about,
			R.id.ll_advice,
			R.id.ll_login_out
	})
	public void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.butn_left:
				finish();
				break;
			case R.id.layout_avatar:
				showAvatarDialog();
				break;
			case R.id.layout_user_name:
				showNameDialog();
				break;
			case R.id.layout_update_pwd:
				UpdatePasswordActivity.launch(this);
				break;
			case R.id.layout_update_phone:
				UpdatePhoneActivity.launch(this);
				break;
			case R.id.ll_clear_cache:
				showClearCacheDialog();
				break;
			case R.id.ll_advice:
				OpinionActivity.launch(this);
				break;
			case R.id.ll_about:
				AboutMeActivity.launch(this);
				break;
			case R.id.ll_login_out:
				showLogoutDialog();
				break;
		}
	}

	private void showLogoutDialog() {
		DialogUtil.showLogoutDialog(this, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The false argument goes to the presenter's logout as is. The outcome arrives in
				// logoutSuccess or logoutError, and both end the session locally.
				presenter.logout(false);
			}
		});
	}

	private void showClearCacheDialog() {
		DialogUtil.showClearAppCacheDialog(this, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				DataCleanManager.clearAppCache();
				// The size label is recomputed right after clearing, so it shows what remains
				// rather than the old figure.
				refreshCacheSize();
			}
		});
	}

	private void refreshCacheSize() {
		String cacheSize = DataCleanManager.getAppCacheSizeStr();
		tvCache.setText(cacheSize);
	}

}
