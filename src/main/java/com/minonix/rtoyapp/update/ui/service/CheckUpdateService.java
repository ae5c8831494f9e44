/*
 * Decides whether to ask the server for an app update and, when it answers, opens the upgrade
 * dialog activity with the result. Callers use launch to start the service with extras, and
 * onStartCommand passes the intent to onHandleIntent. That method stops the service when there is
 * no network, and otherwise checks only if 8 hours have passed since the stored last-check time or
 * the user forced it. checkAppUpdate sends a request describing the installed package, and the
 * listener stores the answer in checkResponse before showUpgradeDialog reads it together with
 * onlyForceUpdate. Each path stops the service with stopSelf.
 */
package com.minonix.rtoyapp.update.ui.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.minonix.appcommon.BaseApplication;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.CheckUpdateModule;
import com.minonix.rtoyapp.bean.CheckUpdateReqData;
import com.minonix.rtoyapp.bean.CheckUpdateRspData;
import com.minonix.rtoyapp.network.BaseResponse;
import com.minonix.rtoyapp.update.model.UpdateModel;
import com.minonix.rtoyapp.update.model.UpdateModelImpl;
import com.minonix.rtoyapp.update.ui.activity.UpgradeDialogActivity;
import com.minonix.rtoyapp.update.ui.other.UpdateUtil;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.NetworkUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 检查更新的Service
 */
public class CheckUpdateService extends Service {

    private static final String TAG = "CheckUpdateService";

    /**上次检查更新的时间*/
    public static final String PREF_KEY_LAST_CHECK_TIME = "key_last_check_update";
    /**启动service的一个EXTRA,用来判断是否是用户强制检查升级*/
    private static final String EXTRA_USER_FORCE_CHECK_UPDATE = "EXTRA_USER_FORCE_CHECK_UPDATE";
    /**启动service的一个EXTRA,用户来判断是否只升级被废弃的版本.*/
    public static final String KEY_IS_ONLY_FORCE_UOPDATE = "KEY_IS_ONLY_FORCE_UOPDATE";

    /**
     * Created on the first intent that passes the network check, then reused for later intents
     * while the service lives.
     */
    private UpdateModel updateModel;

    /**
     * Written by the success callback just before showUpgradeDialog reads it; set to null on
     * failure.
     */
    private BaseResponse<List<CheckUpdateRspData>> checkResponse;

    /**
     * Overwritten by every handled intent and read only when a result arrives, so it holds the
     * value from the latest intent rather than the one that sent the request.
     */
    private boolean onlyForceUpdate;

    /**
     * 检查升级
     * @param context
     * @param onlyForceUpdate:是否只检查被废弃的版本
     */
    public static void launch(Context context, boolean onlyForceUpdate) {
        // This overload never sets the user-force extra, so onHandleIntent reads false and the
        // 8-hour limit applies.
        Intent intent = new Intent(context, CheckUpdateService.class);
        intent.putExtra(KEY_IS_ONLY_FORCE_UOPDATE, onlyForceUpdate);
        context.startService(intent);
    }

    /**
     * 检查升级
     * @param context
     * @param isUserForce:是否是用户强制检查升级
     * @param onlyForceUpdate:是否只检查被废弃的版本
     */
    public static void launch(Context context, boolean isUserForce, boolean onlyForceUpdate) {
        Intent intent = new Intent(context, CheckUpdateService.class);
        intent.putExtra(EXTRA_USER_FORCE_CHECK_UPDATE, isUserForce);
        intent.putExtra(KEY_IS_ONLY_FORCE_UOPDATE, onlyForceUpdate);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is skipped, so nothing is checked and stopSelf is not called for it.
        if (intent != null) {
            onHandleIntent(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected void onHandleIntent(Intent intent) {

        if (!NetworkUtil.isNetworkAvailable(this)) {
            Log.d(TAG, "[CheckUpdateService] has no net!");
            stopSelf();
            return;
        }
        if (updateModel == null) {
            updateModel = new UpdateModelImpl(this);
        }

        long lastCheckTime = SharedPreferencesUtil.getLongValue(PREF_KEY_LAST_CHECK_TIME,0L);
        long currentCheckTime = System.currentTimeMillis();
        // Math.abs keeps a stored time later than now from giving a negative gap; a stored 0
        // (never checked, or reset after a failed download) gives the full current time, which is
        // far past 8 hours.
        long longTime = Math.abs(currentCheckTime - lastCheckTime);

        DecimalFormat df= new DecimalFormat();
        // Converts milliseconds to hours for the log, e.g. 5,400,000 ms prints as 1.5h.
        Log.d(TAG, "[CheckUpdateService] last check update time:"+df.format(longTime*1.0/(60*60*1000)*1.0)+"h");

        boolean isUserForce = intent.getBooleanExtra(EXTRA_USER_FORCE_CHECK_UPDATE,false);
        onlyForceUpdate = intent.getBooleanExtra(KEY_IS_ONLY_FORCE_UOPDATE,false);

        // 距上次检查超过8小时
        if (longTime >= 28800000L || isUserForce) {
            Log.d(TAG, "[CheckUpdateService] 8 hour or isUserForce,check update...");
            // The time is saved before the request is sent, so a check that later fails still
            // delays the next automatic check by 8 hours.
            SharedPreferencesUtil.setLongValue(PREF_KEY_LAST_CHECK_TIME,currentCheckTime);
            checkAppUpdate();
        } else {
            Log.d(TAG, "[CheckUpdateService] do nothing!");
            stopSelf();
        }
    }

    public void checkAppUpdate() {
        Log.d(TAG, "check app updating......");
        // The request carries the user id, the network state and a list holding a single module
        // with this app's package name, version name and version code.
        CheckUpdateReqData checkUpdateReqData = new CheckUpdateReqData();
        String userId = AccountUtil.getUserId();
        checkUpdateReqData.setClientId(userId);
        checkUpdateReqData.setNet(NetworkUtil.getNetState(BaseApplication.mApp));
        CheckUpdateModule module = new CheckUpdateModule();
        module.setName(UpdateUtil.getPackageName(BaseApplication.mApp));
        module.setVname(UpdateUtil.getVersionName(BaseApplication.mApp));
        module.setVcode(UpdateUtil.getVersionCode(BaseApplication.mApp));
        List<CheckUpdateModule> listModules = new ArrayList<>();
        listModules.add(module);
        checkUpdateReqData.setModules(listModules);
        // The listener's two methods are where the service stops once a check has been sent.
        updateModel.checkUpdate(checkUpdateReqData, new CommonResultListener<List<CheckUpdateRspData>>() {

            @Override
            public void onResultSuccess(List<CheckUpdateRspData> result) {
                handleUpdateResult(result);
            }

            public void handleUpdateResult(List<CheckUpdateRspData> checkUpdateRspDatas) {
                // The list is wrapped in a new BaseResponse with result 0 because the dialog
                // activity is launched with a response object.
                BaseResponse<List<CheckUpdateRspData>> response = new BaseResponse<>();
                response.setData(checkUpdateRspDatas);
                response.setResult(0);
                checkResponse = response;
                // 展示弹框
                showUpgradeDialog();
                // The service stops right after the activity launch; the dialog gets its data from
                // the launch call, not from this service.
                stopSelf();
            }

            @Override
            public void onResultFailed(int errCode) {
                Log.e(TAG, "check update error:" + errCode);
                checkResponse = null;
                stopSelf();
            }
        });
    }

    /**
     * 展示更新APK的界面
     */
    private void showUpgradeDialog() {

        Log.d(TAG, "show update grade dialog");
        // Launched with the application context and the fields set earlier by onHandleIntent and
        // the success callback.
        UpgradeDialogActivity.launch(BaseApplication.mApp, checkResponse,onlyForceUpdate);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "[CheckUpdateService] onDestory");
    }
}
