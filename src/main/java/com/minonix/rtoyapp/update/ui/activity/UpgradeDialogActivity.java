/*
 * Hosts an update dialog that offers a new app build and, through the presenter, an update for the
 * master side, then closes. The caller passes a serialized check response and a flag. onCreate
 * reads them and copies the first response entry into fields. It then either shows a forced-only
 * app dialog or works out the full dialog from the app and master update state. The button
 * handlers start UpdateDownloadService with the stored URL and MD5, ask the presenter to update
 * the master, and finish the activity, so the screen lives only as long as its dialog.
 */
package com.minonix.rtoyapp.update.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bean.CheckUpdateRspData;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.network.BaseResponse;
import com.minonix.rtoyapp.update.presenter.UpdateDialogActivityPresenter;
import com.minonix.rtoyapp.update.presenter.UpdateDialogActivityPresenterImpl;
import com.minonix.rtoyapp.update.ui.service.UpdateDownloadService;
import com.minonix.rtoyapp.update.ui.view.UpgradeDialogActivityView;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;

import java.util.List;

/**
 * @desc 专门用于app升级App与Master时弹窗
 */
public class UpgradeDialogActivity extends PlusBaseActivity implements UpgradeDialogActivityView {


    private static final String TAG = UpgradeDialogActivity.class.getSimpleName();
    @Bind(R.id.root_container)
    RelativeLayout mRootContainer;
    /**
     * Response read from the intent extra; it is null when the extra is missing, and then the
     * screen finishes.
     */
    private BaseResponse<List<CheckUpdateRspData>> updateResponse;

    /**
     * True when the first response entry describes an app package; an entry whose file name
     * contains homepage sets it back to false.
     */
    private boolean hasAppUpdate;
    /**
     * Lists of master updates; every branch of showUpdateDialog treats null and empty the same
     * way.
     */
    private List<String> optionalMasterUpdates;
    private List<String> forceMasterUpdates;
    private boolean appForce;
    private String appVersion;
    private String appFeature;
    private String appDownloadUrl;
    private String appMd5;
    private String masterUpdateUrl;
    /**
     * When true, the screen acts only as a forced app update check: it shows the forced dialog or
     * finishes at once.
     */
    private boolean onlyForceUpdate;


    public static void launch(Context context, BaseResponse<List<CheckUpdateRspData>> update, boolean onlyForceUpdate) {
        Intent intent = null;
        try {
            intent = new Intent(context, UpgradeDialogActivity.class);
            // Needed so that a context that is not an activity, such as a service or the
            // application context, can start this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("EXTRA_CHECK_APP_UPDATE_DATA", update);
            intent.putExtra("KEY_IS_ONLY_FORCE_UOPDATE", onlyForceUpdate);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        parseUpdateData();
        // Example: launched with onlyForceUpdate true and a non-forced app entry, the screen
        // finishes without showing anything; launched with false, the same entry gives the
        // optional dialog from showUpdateDialog.
        if (onlyForceUpdate) {//首页做强制更新检查时
            if (hasAppUpdate && appForce) {//强制更新App
                showForceUpdateDialog();
            } else {//没有强制更新App,关掉弹窗
                finish();
            }
        } else {
            showUpdateDialog();
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_upgrade_dialog;
    }


    private UpdateDialogActivityPresenter presenter;

    @Override
    protected void attachPresenter() {
        presenter = new UpdateDialogActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }


    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            updateResponse = (BaseResponse<List<CheckUpdateRspData>>) intent.getSerializableExtra("EXTRA_CHECK_APP_UPDATE_DATA");
            // These keys must match the ones written in launch, spelling included.
            onlyForceUpdate = intent.getBooleanExtra("KEY_IS_ONLY_FORCE_UOPDATE", false);
        }
    }

    /**
     * 解析更新数据
     */
    private void parseUpdateData() {
        // finish() only schedules the close and returns, so the separate non-null check below is
        // what keeps the parsing from running on a null response.
        if (updateResponse==null){
            Log.d(TAG, "update app and master data is null,break and finish");
            finish();
        }
        if (updateResponse!=null) {
            List<CheckUpdateRspData> datas = updateResponse.getData();
            if (datas != null && !datas.isEmpty()) {
                hasAppUpdate = true;
                CheckUpdateRspData checkUpdateRspData = datas.get(0);
                String fileName = checkUpdateRspData.getFileName();
                // A homepage entry still fills the URL, MD5, version and feature fields below;
                // only hasAppUpdate changes.
                if (!TextUtils.isEmpty(fileName) && fileName.contains("homepage")) {
                    Log.d(TAG, "fileName contains homepage,this update home,app need not update");
                    hasAppUpdate = false;
                }
                // The URL list must be non-null and hold at least two items: index 0 is the app
                // download and index 1 is kept as masterUpdateUrl. With fewer items an
                // IndexOutOfBoundsException is thrown here.
                appDownloadUrl = checkUpdateRspData.getUrl().get(0);
                masterUpdateUrl = checkUpdateRspData.getUrl().get(1);
                appMd5 = checkUpdateRspData.getMd5();
                appForce = checkUpdateRspData.isForce();
                appVersion = checkUpdateRspData.getVersion();
                appFeature = checkUpdateRspData.getFeature();
            } else {
                hasAppUpdate = false;
            }
        } else {
            hasAppUpdate = false;
        }
    }

    /**
     * 显示首页强制App更新弹窗
     */
    private void showForceUpdateDialog() {
        final String title = getString(R.string.update_app_title);
        final StringBuilder msg = new StringBuilder();
        String cancelButton = getString(R.string.update_later);
        String confirmButton = getString(R.string.update_now);
        Log.d(TAG, "showUpdateDialog()-->app force update");
        // The cancel label read above is dropped, so this dialog is built with a null cancel
        // label; the message is the feature text, or update_app_force when it is empty.
        cancelButton = null;
        if (TextUtils.isEmpty(appFeature)) {
            msg.append(this.getString(R.string.update_app_force));
        } else {
            msg.append(appFeature);
        }
        final CustomDialog updateDialog = new CustomDialog(this);
        updateDialog.setMessageGravity(Gravity.LEFT);
        updateDialog.setCannotClose(true);
        updateDialog.setMessage(msg);
        updateDialog.setTitle(title);
        // Both buttons dismiss the dialog and finish the activity, because the screen exists only
        // to host it; only confirm starts the download first.
        updateDialog.setCancel(cancelButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Log.d(TAG, "click update dialog cancel button");
                updateDialog.dismiss();
                finish();
            }
        });
        updateDialog.setConfirm(confirmButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Log.d(TAG, "click update dialog confirm button");
                downloadApp();
                updateDialog.dismiss();
                finish();
            }
        });
        updateDialog.show();
    }

    /**
     * 版本更新提示框
     */
    private void showUpdateDialog() {
        // These flags record what the buttons must do: appOptionalDownload and appForceDownload
        // both make confirm start the app download, and masterForce makes cancel update the master
        // too.
        boolean appOptionalDownload = false;
        boolean appForceDownload = false;
        boolean masterForce = false;
        String title = "";
        StringBuilder msg = new StringBuilder();
        String cancelButton = getString(R.string.update_later);
        String confirmButton = getString(R.string.update_now);

        //App,master都不需要更新
        if (!hasAppUpdate && (forceMasterUpdates == null || forceMasterUpdates.isEmpty()) && (optionalMasterUpdates == null || optionalMasterUpdates.isEmpty())) {
            // Nothing to offer: there is no app update and both master lists are null or empty, so
            // the screen closes without a dialog.
            Log.d(TAG, "showUpdateDialog()-->update data is null,need not update,break");
            finish();
        } else {
            //仅APP需要更新
            if (hasAppUpdate && (forceMasterUpdates == null || forceMasterUpdates.isEmpty()) && (optionalMasterUpdates == null || optionalMasterUpdates.isEmpty())) {
                // App only: the title is the app title. A forced update drops the cancel label and
                // sets appForceDownload. An optional one formats update_app with appVersion when
                // no feature text exists.
                title = getString(R.string.update_app_title);
                Log.d(TAG, "showUpdateDialog()-->update app and master update data is null");
                if (appForce) {
                    Log.d(TAG, "showUpdateDialog()-->app force update");
                    if (TextUtils.isEmpty(appFeature)) {
                        msg.append(this.getString(R.string.update_app_force));
                    } else {
                        msg.append(appFeature);
                    }
                    cancelButton = null;
                    appForceDownload = true;
                } else {
                    Log.d(TAG, "showUpdateDialog()-->app unForce update");

                    if (TextUtils.isEmpty(appFeature)) {
                        msg.append(getString(R.string.update_app, appVersion));
                    } else {
                        msg.append(appFeature);
                    }
                    appOptionalDownload = true;
                }
                //APP不需要更新,仅Master需要更新
            } else if (!hasAppUpdate && ((forceMasterUpdates != null && !forceMasterUpdates.isEmpty()) || (optionalMasterUpdates != null && !optionalMasterUpdates.isEmpty()))) {
                // Master only: confirm still calls updateMaster, and no app download flag is set,
                // so no download starts.
                title = getString(R.string.update_master_title);
                Log.d(TAG, "showUpdateDialog()-->update master and app need not update");
                // Optional master updates without forced ones: the message is update_master, and
                // cancel keeps its label and does not touch the master.
                if ((optionalMasterUpdates != null && !optionalMasterUpdates.isEmpty()) && (forceMasterUpdates == null || forceMasterUpdates.isEmpty())) {
                    Log.d(TAG, "showUpdateDialog()-->update master only have unForce update");
                    msg.append(getString(R.string.update_master));
                } else if ((optionalMasterUpdates != null && !optionalMasterUpdates.isEmpty()) && (forceMasterUpdates != null && !forceMasterUpdates.isEmpty())) {
                    // Both kinds of master update: the same message, but cancel also triggers
                    // updateMaster because masterForce is set.
                    Log.d(TAG, "showUpdateDialog()-->update master for force and unForce");
                    msg.append(getString(R.string.update_master));
                    masterForce = true;
                } else if ((optionalMasterUpdates != null && !optionalMasterUpdates.isEmpty()) || (forceMasterUpdates == null || forceMasterUpdates.isEmpty())) {
                } else {
                    // Only forced master updates remain: the force message, no cancel label, and
                    // masterForce set.
                    Log.d(TAG, "showUpdateDialog()-->update master for force");
                    msg.append(getString(R.string.update_master_force));
                    cancelButton = null;
                    masterForce = true;
                }

            }
            //App与Master都需要更新
            else {
                // App and master both: a forced app update forces everything, while an optional
                // app update forces the master only when forceMasterUpdates is non-empty. Example:
                // appForce false with one forced master entry gives masterForce true and
                // appOptionalDownload true, so cancel runs updateMaster and confirm runs
                // updateMaster plus the download.
                title = getString(R.string.update_app_title);
                Log.d(TAG, "showUpdateDialog()-->app and master all need update");
                if (appForce) {
                    Log.d(TAG, "showUpdateDialog()-->app force update,update app and master");
                    if (TextUtils.isEmpty(appFeature)) {
                        msg.append(this.getString(R.string.update_app_force));
                    } else {
                        msg.append(appFeature);
                    }
                    cancelButton = null;
                    masterForce = true;
                    appForceDownload = true;

                } else {
                    Log.d(TAG, "showUpdateDialog()-->app unForce update");

                    if (TextUtils.isEmpty(appFeature)) {
                        msg.append(getString(R.string.update_app, appVersion));
                    } else {
                        msg.append(appFeature);
                    }
                    if ((forceMasterUpdates != null && !forceMasterUpdates.isEmpty())) {
                        Log.d(TAG, "showUpdateDialog()-->app unForce and master force");
                        masterForce = true;
                    } else {
                        Log.d(TAG, "showUpdateDialog()-->app unForce and master unForce");

                    }
                    appOptionalDownload = true;


                }
            }

            final CustomDialog updateDialog = new CustomDialog(this);
            updateDialog.setMessageGravity(Gravity.LEFT);
            updateDialog.setCannotClose(true);
            updateDialog.setMessage(msg);
            // Only dialogs without a cancel label reset the long stored under
            // key_last_check_update to 0.
            if (TextUtils.isEmpty(cancelButton)) {
                SharedPreferencesUtil.setLongValue("key_last_check_update", 0);
            }
            updateDialog.setTitle(title);
            // The listeners are anonymous classes, so they need final copies of the flags, which
            // are plain locals assigned in several branches.
            final boolean masterForceCopy = masterForce;
            updateDialog.setCancel(cancelButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Log.d(TAG, "click update dialog cancel button");
                    if (masterForceCopy) {
                        updateMaster();
                    }
                    updateDialog.dismiss();
                    finish();
                }
            });
            final boolean appForceDownloadCopy = appForceDownload;
            final boolean appOptionalDownloadCopy = appOptionalDownload;
            updateDialog.setConfirm(confirmButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Log.d(TAG, "click update dialog confirm button");
                    // Confirm calls updateMaster in every case, then starts the download only when
                    // one of the app flags was set.
                    updateMaster();
                    if (appForceDownloadCopy || appOptionalDownloadCopy) {
                        downloadApp();
                    }
                    finish();
                }
            });
            updateDialog.show();
        }
    }

    private void downloadApp() {
        startDownloadService();
    }

    private void updateMaster() {
        Log.d(TAG, "update master");
        presenter.toUpdateMaster();
    }


    /**
     * 开启app下载服务
     */
    private void startDownloadService() {
        // Uses the URL and MD5 copied from the first response entry in parseUpdateData.
        UpdateDownloadService.launch(this, appDownloadUrl, appMd5);
    }


}
