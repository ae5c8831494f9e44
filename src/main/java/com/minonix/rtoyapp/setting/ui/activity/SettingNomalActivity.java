/*
 * Shows the settings for the current speaker and turns the user's taps on its rows into requests
 * to three presenters: master info, settings, and firmware update. Each presenter reports back
 * through the view callbacks implemented here. The cached masterDetail is loaded from AccountUtil,
 * passed to every settings request, and replaced after a rename or refresh. Unbinding is routed by
 * role: a manager with other users must first pick a successor. Anyone else goes through the
 * delete confirmation. A delete that leaves no speakers sends the user to the add-device flow.
 * Version checks set the version label, the update dot and the tip, and can open a single update
 * dialog.
 */
package com.minonix.rtoyapp.setting.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.common.dialog.UnbindManagerDialog;
import com.minonix.rtoyapp.common.dialog.UpdateMasterDialog;
import com.minonix.rtoyapp.home.presenter.MasterInfoPresenter;
import com.minonix.rtoyapp.home.presenter.MasterInfoPresenterImpl;
import com.minonix.rtoyapp.home.ui.view.MasterInfoView;
import com.minonix.rtoyapp.member.ui.dialog.InputDialog;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.model.data.User;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.setting.presenter.SettingPresenter;
import com.minonix.rtoyapp.setting.presenter.SettingPresenterImpl;
import com.minonix.rtoyapp.setting.presenter.UpdateMasterPresenter;
import com.minonix.rtoyapp.setting.presenter.UpdateMasterPresenterImpl;
import com.minonix.rtoyapp.setting.ui.view.SettingView;
import com.minonix.rtoyapp.setting.ui.view.UpdateMasterView;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.DialogUtil;
import com.minonix.rtoyapp.utils.IntentUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;

import java.util.ArrayList;

/**
 * Desription: 设置
 */

public class SettingNomalActivity extends PlusBaseActivity implements MasterInfoView, SettingView, UpdateMasterView {

	@Bind(R.id.master_name)
	TextView              mMasterName;
	@Bind(R.id.icon_skip)
	ImageView             mIconSkip;
	@Bind(R.id.layout_master_name)
	LinearLayout          layoutMasterName;
	@Bind(R.id.master_wifi)
	TextView              mMasterWifi;
	@Bind(R.id.icon_skip_net)
	ImageView             iconSkipNet;
	@Bind(R.id.layout_net_config)
	LinearLayout          layoutNetConfig;
	@Bind(R.id.layout_master_info)
	RelativeLayout        layoutMasterInfo;
	@Bind(R.id.layout_master_restart)
	RelativeLayout        layoutMasterRestart;
	@Bind(R.id.layout_master_unbind)
	LinearLayout          layoutMasterUnbind;
	@Bind(R.id.root_container)
	LinearLayout          rootContainer;
	@Bind(R.id.scrollView)
	ScrollView            scrollView;
	@Bind(R.id.root_view)
	LinearLayout          rootView;
	@Bind(R.id.master_version)
	TextView              mMasterVersion;
	@Bind(R.id.im_dot)
	ImageView             mImDot;
	@Bind(R.id.update_tip)
	TextView              mUpdateTip;
	/**
	 * Current speaker, read from AccountUtil in refreshMasterInfo and overwritten by
	 * updateMasterNameSuccess; every rename, restart, transfer and delete request is built from
	 * it.
	 */
	private MasterDetail         masterDetail;
	private MasterInfoPresenter  masterInfoPresenter;
	private SettingPresenter     settingPresenter;
	private UpdateMasterPresenter updateMasterPresenter;
	/**
	 * Kept so showMasterUpdateDialog can tell whether an update prompt is already on screen.
	 */
	private UpdateMasterDialog    updateMasterDialog;

	/**
	 * Starts the screen with no extras, because everything it shows comes from AccountUtil and the
	 * presenters.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, SettingNomalActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The steps after super.onCreate use the bound views and the presenters, and nothing in this
	 * class sets them up. So they depend on super.onCreate having done it. Cached data is shown
	 * first, then a network refresh and a version check start.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		refreshMasterInfo();
		// 获取主音箱信息
		masterInfoPresenter.getMasterDetailFromNet();
		updateMasterPresenter.getVersionInfo(false);
		initActionBarTitle();
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.act_setting_nomal;
	}

	/**
	 * Each presenter gets this activity as both its context and its view, so results come back
	 * through the callbacks below.
	 */
	@Override
	protected void attachPresenter() {
		masterInfoPresenter = new MasterInfoPresenterImpl(this);
		masterInfoPresenter.attachView(this);

		settingPresenter = new SettingPresenterImpl(this);
		settingPresenter.attachView(this);

		updateMasterPresenter = new UpdateMasterPresenterImpl(this);
		updateMasterPresenter.attachView(this);
	}

	/**
	 * Detaches and drops every presenter, so late results no longer reach this activity.
	 */
	@Override
	protected void detachPresenter() {
		masterInfoPresenter.detachView();
		masterInfoPresenter = null;

		settingPresenter.detachView();
		settingPresenter = null;

		updateMasterPresenter.detachView();
		updateMasterPresenter = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initActionBarTitle() {
		setActionBarTitle(R.string.title_setting_nomal);
	}

	/**
	 * Online speakers show their Wi-Fi SSID and offline ones a fixed "no Wi-Fi" text.
	 * getMasterInfoSuccess calls this again after the network refresh, so the labels then follow
	 * the updated cache.
	 */
	private void refreshMasterInfo() {
		// 刷新界面信息
		masterDetail = AccountUtil.getCurrentMaster();
		if (masterDetail.isOnline()) {
			mMasterWifi.setText(masterDetail.getWifissid());
		} else {
			mMasterWifi.setText(R.string.not_wifi);
		}

		mMasterName.setText(masterDetail.getName());
		mIconSkip.setVisibility(View.VISIBLE);
	}

	/**
	 * The confirm button only proceeds when the dialog reports a chosen user. Otherwise it shows a
	 * toast.
	 */
	private void showUnbindManagerDialog() {
		final UnbindManagerDialog dialog = new UnbindManagerDialog(this);
		dialog.setTitle(R.string.title_choose_manager);
		dialog.setCancel(R.string.butn_cancel, null);
		dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				User tranUser = dialog.getTranUser();
				if (tranUser != null) {
					// The dialog is closed before the transfer request, so the result toast is not
					// hidden behind it.
					dialog.dismiss();
					transferManager(tranUser);
				} else {
					Toaster.show(R.string.must_choose_manager);
				}
			}
		});
		dialog.show();
	}

	/**
	 * 移交管理员
	 *
	 * @param tranUser
	 */
	private void transferManager(User tranUser) {
		settingPresenter.transManager(tranUser, masterDetail);
	}

	/**
	 * 从音箱用户列表中移除
	 *
	 * @param tranUser
	 */
	private void removeUserFromMaster(User tranUser) {
		try {
			ArrayList<User> users = masterDetail.getUsers();
			users.remove(tranUser);
			masterDetail.setUsers(users);
			AccountUtil.setMasterDetail(masterDetail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Two-stage prompt. With isClearMessage true, confirm reopens this dialog as a delete prompt
	 * with deleteFlag true, and cancel reopens it with deleteFlag false. With isClearMessage
	 * false, confirm sends the delete with the given flag, and cancel just closes. Example: (true,
	 * x) then confirm, then confirm gives deleteMaster(true).
	 */
	private void showClearOrDeleteDialog(final boolean isClearMessage, final boolean deleteFlag) {
		// 管理员和普通用户都可以解绑音箱
		CustomDialog dialog = new CustomDialog(this);
		try {
			dialog.setTitle(isClearMessage ? R.string.clear_message_title : R.string.del_master_title);
			dialog.setMessage(isClearMessage ? getResources().getString(R.string.clear_message_content) :
					getResources().getString(R.string.del_master_content, "\"" + masterDetail.getName() + "\""));
			dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					if (isClearMessage) {
						showClearOrDeleteDialog(false, true);
					} else {
						deleteMaster(deleteFlag);
					}
				}
			});
			dialog.setCancel(R.string.butn_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					if (isClearMessage) {
						showClearOrDeleteDialog(false, false);
					}
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解绑音箱
	 */
	private void deleteMaster(boolean deleteFlag) {
		settingPresenter.deleteMaster(masterDetail, deleteFlag);
	}

	@OnClick({
			R.id.layout_master_name,
			R.id.layout_net_config,
			R.id.layout_master_info,
			R.id.layout_master_restart,
			R.id.layout_master_unbind,
			R.id.layout_master_update
	})

	public void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.layout_master_name:
				showRenameMasterDialog();
				break;
			case R.id.layout_net_config:
				// 网络配置
				MasterDetail master = masterDetail;
				// 跳转到配网页面
				boolean success = PreAddPuddingActivity.parseNetConfigMode(this, true,
						master != null && master.getCustom() != null ? master.getCustom().getNetType() : null);
				if (!success) {
					Toaster.show(R.string.cannot_config_net);
				}
				break;
			case R.id.layout_master_info:
				// 音箱信息
				PuddingInfoActivity.launch(this);
				break;
			case R.id.layout_master_restart:
				// 重启音箱
				showRestartMasterDialog();
				break;
			case R.id.layout_master_unbind:
				// 解绑音箱
				if (AccountUtil.isManager()) {
					if (AccountUtil.getUserNum() > 1) {
						showUnbindManagerDialog();
					} else {
						showClearOrDeleteDialog(false, false);
					}
				} else {
					showClearOrDeleteDialog(false, false);
				}
				break;
			case R.id.layout_master_update:
				// Repeats the version check that onCreate runs, this time passing true.
				updateMasterPresenter.getVersionInfo(true);
				break;
		}
	}

	private void showRenameMasterDialog() {

		// The current label text is captured so that saving an unchanged name sends no request.
		final String currentName = mMasterName.getText().toString();
		final InputDialog dialog = new InputDialog(this);

		try {
			dialog.setTitle(R.string.user_name_dialog_title);
			dialog.setHint(R.string.user_name_dialog_hint);
			dialog.setInput(currentName);
			dialog.setConfirm(R.string.butn_save, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					String name = dialog.getInputText();
					// Blank or whitespace-only input shows a toast. Otherwise the trimmed name is
					// compared. Example: current "Pudding" and input " Pudding " trims to equal,
					// so nothing is sent.
					if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {
						name = name.trim();
						if (!TextUtils.equals(currentName, name)) {
							saveMasterName(name);
						}
					} else {
						Toaster.show(R.string.name_can_not_null);
					}
				}
			});
			dialog.setCancel(R.string.butn_cancel, null);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保留音箱昵称
	 */
	private void saveMasterName(String name) {
		// Input from the rename dialog is already trimmed and non-empty, so this check only
		// matters for other callers.
		if (!TextUtils.isEmpty(name))
			settingPresenter.updateMasterName(masterDetail, name);
	}

	/**
	 * 显示重启音箱dialog
	 */
	private void showRestartMasterDialog() {
		DialogUtil.showRestartMasterDialog(this, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				settingPresenter.restartMaster(masterDetail);
			}
		}, masterDetail.getName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The banding value is not used. The view is simply refilled from AccountUtil.
	 */
	@Override
	public void getMasterInfoSuccess(int banding) {
		refreshMasterInfo();
	}

	@Override
	public void getMasterInfoError(int errorCode) {
	}

	@Override
	public void transManagerSuccess() {
		Toaster.show(R.string.trans_succussed);
	}

	/**
	 * A message from ErrorCodeData takes priority. Only when none exists does code -312 show its
	 * own toast and remove the chosen user from the cached list. Every other code gets the generic
	 * failure toast.
	 */
	@Override
	public void transManagerError(int code, User tranUser) {
		String errorMsg = ErrorCodeData.getErrorMsg(code);
		if (!TextUtils.isEmpty(errorMsg)) {
			Toaster.show(errorMsg);
		} else {
			if (-312 == code) {
				Toaster.show(R.string.trans_failed_for_not_bind);
				// 从音箱用户列表中移除
				removeUserFromMaster(tranUser);
			} else {
				Toaster.show(R.string.trans_failed);
			}
		}
	}

	/**
	 * When the delete leaves no speakers, the add-device screen opens first. 500 ms later a local
	 * broadcast with the finishActivity action is sent, and this activity finishes. Otherwise the
	 * home data is refreshed and this activity finishes at once.
	 */
	@Override
	public void deleteMasterSuccess() {
		if (AccountUtil.getMasterCount() == 0) {
			PreAddPuddingActivity.launch(this, true);
			// 延迟发送广播
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.minonix.rtoy.action.receiver.finishActivity"));
					finish();
				}
			}, 500);
		} else {
			// 通知首页刷新
			IntentUtil.sendReceiverUpdateHomeData();
			finish();
		}
	}

	@Override
	public void deleteMasterError(int code) {
		String errorMsg = ErrorCodeData.getErrorMsg(code);
		if (!TextUtils.isEmpty(errorMsg)) {
			Toaster.show(errorMsg);
		} else {
			Toaster.show(R.string.del_master_failed);
		}
	}

	/**
	 * The parameter shadows the field, so this.masterDetail is needed to replace the cache with
	 * the presenter's updated detail.
	 */
	@Override
	public void updateMasterNameSuccess(MasterDetail masterDetail) {
		this.masterDetail = masterDetail;
		mMasterName.setText(this.masterDetail.getName());
	}

	/**
	 * Codes -302, -2 and -5001 each map to a fixed message here. ErrorCodeData is not consulted,
	 * unlike in the other error callbacks.
	 */
	@Override
	public void updateMasterNameError(int code) {
		if (-302 == code) {
			Toaster.show(R.string.update_failed_for_short_two_char);
		} else if (-2 == code) {
			Toaster.show(R.string.update_error);
		} else if (-5001 == code) {
			Toaster.show(R.string.network_disable);
		} else {
			Toaster.show(R.string.update_failed);
		}
	}

	@Override
	public void restartMasterSuccess() {
		Toaster.show(R.string.restart_master_sended);
	}

	/**
	 * Code -5001 is checked before ErrorCodeData. Other codes use its message, or a restart-failed
	 * fallback when it has none.
	 */
	@Override
	public void restartMasterError(int code) {
		if (-5001 == code) {
			Toaster.show(R.string.network_disable);
		} else {
			String errorMsg = ErrorCodeData.getErrorMsg(code);
			if (TextUtils.isEmpty(errorMsg)) {
				Toaster.show(R.string.restart_master_failed);
			} else {
				Toaster.show(errorMsg);
			}
		}
	}

	/**
	 * Does nothing until masterDetail is set. needUpdate false shows the stored version, hides the
	 * dot and shows the up-to-date tip. needUpdate true shows the hint text, the dot and the
	 * update tip.
	 */
	@Override
	public void updateMasterUpdateMask(boolean needUpdate) {
		if (masterDetail != null) {
			if (!needUpdate) {
				mMasterVersion.setText(getString(R.string.master_version, SharedPreferencesUtil.getMasterVersion()));
			} else {
				mMasterVersion.setText(R.string.master_versionhint);
			}
			if (needUpdate) {
				mImDot.setVisibility(View.VISIBLE);
				mUpdateTip.setText(R.string.master_update_tip);
			} else {
				mUpdateTip.setText(R.string.master_need_not_update);
				mImDot.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void setMasterIsUpdatingUi() {
		mMasterVersion.setText(getString(R.string.master_version, SharedPreferencesUtil.getMasterVersion()));
		mImDot.setVisibility(View.VISIBLE);
		mUpdateTip.setText(R.string.master_updating);
		Toaster.show(getString(R.string.master_updating));
	}
	/**
	 * Shows the stored version and a failure tip, then a toast with the ErrorCodeData message or a
	 * fixed fallback when that message is empty.
	 */
	@Override
	public void getMasterInfoFail(int errorCode) {
		mMasterVersion.setText(getString(R.string.master_version, SharedPreferencesUtil.getMasterVersion()));
		mImDot.setVisibility(View.GONE);
		mUpdateTip.setText(R.string.master_updafail);
		String errorMsg = ErrorCodeData.getErrorMsg(errorCode);
		Toaster.show(TextUtils.isEmpty(errorMsg) ? getString(R.string.check_master_version_fail) : errorMsg);
	}

	/**
	 * Returns early while a prompt is showing, so repeated checks do not stack dialogs. A stale
	 * prompt that is no longer showing is cancelled and replaced. Empty content falls back to the
	 * default release text.
	 */
	@Override
	public void showMasterUpdateDialog(String contentStr) {
		if (updateMasterDialog != null && updateMasterDialog.isShowing()) {
			return;
		}
		if (updateMasterDialog != null) {
			updateMasterDialog.cancel();
			updateMasterDialog = null;
		}
		String content = TextUtils.isEmpty(contentStr) ? getString(R.string.update_default_info) : contentStr;
		updateMasterDialog = new UpdateMasterDialog(this);
		//设置对齐方式（靠左）
		updateMasterDialog.setMessageGravity(Gravity.LEFT);
		updateMasterDialog.setTitle(R.string.update_pudding_title);
		updateMasterDialog.setMessage(content);
		updateMasterDialog.setCancel(R.string.butn_cancel, null);
		updateMasterDialog.setConfirm(R.string.btn_now_update, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The request result comes back through onForceUpdateMasterSuccess or
				// onForceUpdateMasterFailed.
				updateMasterPresenter.forceUpdateMaxVersion();
			}
		});
		updateMasterDialog.show();
	}

	@Override
	public void onForceUpdateMasterSuccess() {
		// Only the tip changes to "updating". The dot and version label keep their current state.
		Toaster.show(R.string.send_master_update_success);
		mUpdateTip.setText(R.string.master_updating);
	}

	@Override
	public void onForceUpdateMasterFailed(int code) {
		String errorMsg = ErrorCodeData.getErrorMsg(code);
		Toaster.show(TextUtils.isEmpty(errorMsg) ? getString(R.string.send_master_update_fail) : errorMsg);
	}
}
