/*
 * Shows the installed app version and whether the update check reports a newer build, and offers
 * to download it. On creation it sets the version label and asks the presenter to check, and the
 * presenter answers through onCheckAppSuccess or onCheckAppError. A successful result is cached in
 * appUpdateList. The checkPending flag keeps that first automatic result from opening a dialog, so
 * the update dialog appears only after the user taps the version row. Confirming the dialog hands
 * the first download URL and the MD5 to UpdateDownloadService.
 */
package com.minonix.rtoyapp.update.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.AppConfig;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bean.CheckUpdateRspData;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.update.presenter.UpdateAppPresenter;
import com.minonix.rtoyapp.update.presenter.UpdateAppPresenterImpl;
import com.minonix.rtoyapp.update.ui.service.UpdateDownloadService;
import com.minonix.rtoyapp.update.ui.view.UpdateAppView;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;

import java.util.List;

/**
 * @desc 版本信息
 */
public class AboutMeActivity extends PlusBaseActivity implements UpdateAppView {

    public static final String TAG = AboutMeActivity.class.getSimpleName();

    @Bind(R.id.ll_version)
    LinearLayout llVersion;
    @Bind(R.id.im_version_new)
    ImageView mImNew;
    @Bind(R.id.tv_version_new)
    TextView mTvNewVersion;
    @Bind(R.id.tv_version)
    TextView mTvVersion;
    @Bind(R.id.rl_version)
    RelativeLayout rlVersion;
    private CustomDialog updateDialog;
    /**
     * Result of the last successful check; while it is null, a tap on the version row starts a new
     * check instead of reusing a cached result.
     */
    List<CheckUpdateRspData> appUpdateList;
    /**
     * True from initView until the first check reports back; while it is true, a successful result
     * only updates the labels and opens no dialog.
     */
    private boolean checkPending;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AboutMeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_about_me;
    }


    private UpdateAppPresenter presenter;

    @Override
    protected void attachPresenter() {
        presenter = new UpdateAppPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    private void initView() {
        setActionBarTitle(getString(R.string.about));
        // Set before the check starts, so the result that arrives later through onCheckAppSuccess
        // does not pop up a dialog when the screen opens.
        checkPending = true;
        mTvVersion.setText("v" + AppConfig.CLIENT_VERSION_NAME);
        // Calls through presenter, so attachPresenter must already have assigned it; with a null
        // presenter this call throws.
        checkAppVersion();

    }


    /**
     * 检查是否更新
     */
    private void checkAppVersion() {
        presenter.checkAppVersion();
    }




    /**
     * 显示最新版本
     */
    private void showLatestVersion() {
        mImNew.setVisibility(View.GONE);
        mTvNewVersion.setText(getString(R.string.version_is_last_new));
    }

    private void showNewVersion() {
        mImNew.setVisibility(View.VISIBLE);
        mTvNewVersion.setText(getString(R.string.version_new_can_use));

    }

    @OnClick(R.id.rl_version)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_version://版本信息
                handleVersionClick();
                break;
            default:
                break;
        }
    }

    /**
     * Example: the screen opened and the check returned an update, so appUpdateList is set and
     * checkPending is false; a tap replays the cached list through handleCheckResult, which now
     * shows the dialog. After a failed check the list is still null, so the tap runs a fresh
     * check, and its result shows the dialog directly.
     */
    private void handleVersionClick() {
        if (appUpdateList != null) {
            handleCheckResult(appUpdateList);
        } else {
            checkAppVersion();
        }
    }

    /**
     * Only the first entry and its first URL are used. A null or empty list, an entry with no
     * URLs, or a homepage package (file name containing "homepage"), counts as already up to date.
     */
    private void handleCheckResult(List<CheckUpdateRspData> data) {
        if (data != null && !data.isEmpty()) {
            CheckUpdateRspData checkUpdateRspData = data.get(0);
            String fileName = checkUpdateRspData.getFileName();
            if (checkUpdateRspData.getUrl() != null && !checkUpdateRspData.getUrl().isEmpty()
                    && (TextUtils.isEmpty(fileName) || !fileName.contains("homepage"))) {
                String appDownloadUrl = checkUpdateRspData.getUrl().get(0);
                String appMd5 = checkUpdateRspData.getMd5();
                boolean forceUpdate = checkUpdateRspData.isForce();
                String version = checkUpdateRspData.getVersion();
                String updateFeature = checkUpdateRspData.getFeature();
                if (!checkPending) {
                    showUpdateDialog(appDownloadUrl, appMd5, forceUpdate, version, updateFeature);
                }
                showNewVersion();
            } else {
                showLatestVersion();
            }
        } else {
            showLatestVersion();
        }

    }


    /**
     * 版本更新提示框
     *
     * @param appDownloadUrl 更新地址
     * @param appMd5         安装包校验值
     * @param forceUpdate    是否强制更新
     * @param version        更新版本
     * @param updateFeature  更新日志
     */
    private void showUpdateDialog(final String appDownloadUrl, final String appMd5, boolean forceUpdate, String version, String updateFeature) {
        // At most one dialog is built at a time: while updateDialog is set, repeat taps do
        // nothing, and both buttons clear the field so a later tap can build a new one.
        if (updateDialog == null) {
            final String title = getString(R.string.update_app_title);
            final StringBuilder msg = new StringBuilder();
            String cancelButton = getString(R.string.update_later);
            String confirmButton = getString(R.string.update_now);
            if (forceUpdate) {
                Log.d(TAG, "showUpdateDialog()-->app force update");
                // For a forced update the cancel label is null, and the message is the feature
                // text, or the update_app_force string when the feature text is empty.
                cancelButton = null;
                if (TextUtils.isEmpty(updateFeature)) {
                    msg.append(this.getString(R.string.update_app_force));
                } else {
                    msg.append(updateFeature);
                }
            } else {
                Log.d(TAG, "showUpdateDialog()-->app unForce update");

                if (TextUtils.isEmpty(updateFeature)) {
                    // The version is used only here, as the format argument of update_app when the
                    // server sent no feature text.
                    msg.append(getString(R.string.update_app, version));
                } else {
                    msg.append(updateFeature);
                }
            }

            // The cancel label is null only in the forced branch, so the long stored under
            // key_last_check_update is set to 0 only when a forced update dialog is built.
            if (TextUtils.isEmpty(cancelButton)) {
                SharedPreferencesUtil.setLongValue("key_last_check_update", 0);
            }
            updateDialog = new CustomDialog(this);
            updateDialog.setMessageGravity(Gravity.LEFT);
            updateDialog.setCannotClose(true);
            updateDialog.setMessage(msg);
            updateDialog.setTitle(title);
            updateDialog.setCancel(cancelButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Log.d(TAG, "click update dialog cancel button");
                    updateDialog.dismiss();
                    updateDialog = null;
                }
            });
            updateDialog.setConfirm(confirmButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Log.d(TAG, "click update dialog confirm button");
                    // The download starts before the dialog is dismissed; the URL and MD5 are the
                    // first URL and the MD5 of the first list entry, captured when the dialog was
                    // built.
                    downloadApp(appDownloadUrl, appMd5);
                    updateDialog.dismiss();
                    updateDialog = null;
                }
            });
            updateDialog.show();
        }
    }







    private void downloadApp(String url, String md5) {
        startDownloadService(url, md5);
    }

    private void startDownloadService(String downloadUrl, String appMd5) {
        UpdateDownloadService.launch(this, downloadUrl, appMd5);
    }

    @Override
    public void onCheckAppSuccess(List<CheckUpdateRspData> data) {
        // The list is cached and handled before checkPending is cleared, so the first automatic
        // result never opens the dialog, while results handled later do.
        appUpdateList = data;
        handleCheckResult(data);
        checkPending = false;
    }

    @Override
    public void onCheckAppError(int errorCode) {
        // Clearing the flag here means a check started by a later tap opens the dialog when it
        // succeeds, because appUpdateList stays null and the tap re-checks.
        checkPending = false;
        Toaster.show(getString(R.string.version_checked_failed));
    }



}
