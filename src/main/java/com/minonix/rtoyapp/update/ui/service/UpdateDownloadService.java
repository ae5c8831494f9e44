/*
 * Downloads an update APK, shows its progress in a notification and installs it only if the file's
 * MD5 matches the one it was given. launch passes the URL and MD5 as extras; onStartCommand starts
 * a download only when the URL differs from the one held in the static downloadUrl, and otherwise
 * just shows a toast. The DownloadUtil callbacks update notification 105: progress while
 * downloading, an install shortcut and the MD5 check on success, and on failure a tap action that
 * restarts this service with the same URL and MD5. Failure also resets CheckUpdateService's
 * last-check time to 0, so the next check is not held back by its 8-hour limit.
 */
package com.minonix.rtoyapp.update.ui.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.util.MD5Util;
import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.download.DownloadUtil;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.push.NotifyUtil;
import com.minonix.rtoyapp.update.ui.other.UpdateUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;
import com.minonix.rtoyapp.utils.Util;

import java.io.File;

/**
 * 下载APK的service
 */
public class UpdateDownloadService extends Service {

    private static final String TAG = "UpdateDownloadService";
    /**
     * Static, so it is kept across service instances; non-null while a download runs and set back
     * to null on success and on failure.
     */
    private static String downloadUrl = null;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Replaced by every start command, even a repeated one, and read later by the success
     * callback.
     */
    private String serverMD5;
    private static final String EXTRA_APP_DOWNLOAD_URL = "EXTRA_APP_DOWNLOAD_URL";
    private static final String EXTRA_APP_MD5 = "extra_md5";
    public static void launch(Context context, String downloadUrl,String md5) {
        Intent intent = new Intent(context, UpdateDownloadService.class);
        intent.putExtra(EXTRA_APP_DOWNLOAD_URL, downloadUrl);
        intent.putExtra(EXTRA_APP_MD5, md5);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf();
        } else {
            String tempUrl = intent.getStringExtra(EXTRA_APP_DOWNLOAD_URL);
            serverMD5 = intent.getStringExtra(EXTRA_APP_MD5);
            // A new progress notification builder is created on every start, even for a repeated
            // URL; the callbacks read this field, so a running download then updates the newest
            // builder.
            notificationBuilder = NotifyUtil.showProgressNotifier(getResources().getString(R.string.title_download_apk)
                    ,getResources().getString(R.string.progress_start_download), true);
            Log.d(TAG,"currentDownloadingUrl:"+downloadUrl+"     newUrl:"+tempUrl);
            // Example: while URL A downloads, another launch with A only shows the repeat toast; a
            // launch with URL B replaces downloadUrl and starts a second download.
            if(TextUtils.isEmpty(downloadUrl) || !downloadUrl.equals(tempUrl)) {
                Toaster.show(R.string.update_tips);
                downloadUrl = tempUrl;
                startDownload();
            }else{
                Toaster.show(R.string.update_repeat_download_tips);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开始下载apk
     */
    private void startDownload() {
        // Every download writes the same fixed file name in this directory, so a new download
        // replaces the earlier APK.
        final String targetFileDir = UpdateUtil.getUpdateApkFilePath();
        if (TextUtils.isEmpty(downloadUrl)) {
            Log.d(TAG, "download apk url is null");
        } else {
            DownloadUtil.download(this, downloadUrl.trim(), "365family.apk", targetFileDir, new DownloadUtil.DownloadCallback() {
                @Override
                public void success() {
                    try {
                        Intent installIntent = new Intent(Intent.ACTION_VIEW);
                        installIntent.setDataAndType(Uri.fromFile(new File(targetFileDir, "365family.apk")),
                                "application/vnd.android.package-archive");
                        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // FLAG_UPDATE_CURRENT makes a PendingIntent with request code 5 carry this
                        // install intent's data.
                        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 5,
                                installIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        notificationBuilder.setContentText(getString(R.string.update_app_success)).setProgress(0, 0, false)
                                .setContentIntent(pendingIntent);
                        // Using notification id 105 again replaces the progress notification with
                        // the finished one.
                        NotifyUtil.mNotificationManager.notify(105, notificationBuilder.build());
                        //当用户下载完毕后,在安装前检查安装包的MD5是否匹配
                        final String filePath = new File(targetFileDir, "365family.apk").getPath();
                        String localAPKMD5=MD5Util.getInstance().getFileHash(filePath);
                        Log.d(TAG, "[UpdateDownloadService] local md5:" +localAPKMD5+" serverMD5:"+serverMD5);
                        //先判断本地文件是否存在,然后再判断MD5是否一致
                        if(!new File(filePath).exists() || !serverMD5.equalsIgnoreCase(localAPKMD5)) {
                        //自检未通过
                        Log.d(TAG, "[UpdateDownloadService] md5 not match! delete!");
                        Toaster.show("文件异常!");
                        new File(filePath).delete();
                    }else{
                            //自检通过,执行安装
                            Util.installFile(getApplicationContext(), filePath);
                            Log.d(TAG, "[UpdateDownloadService] md5 match! go install!");
                    }
                        // Clearing the URL lets the same URL be downloaded again by a later
                        // launch.
                        downloadUrl = null;
                        stopSelf();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(HttpException error, String msg) {
                    try {
                        // Only exception code 500 takes its title from ErrorCodeData; every other
                        // failure, or a null error, gets the generic failed title.
                        if (error != null && error.getExceptionCode() == 500) {
                            notificationBuilder
                                    .setContentTitle(ErrorCodeData.getErrorMsg(500));
                        } else {
                            Log.d(TAG, "download failed:" + msg + ";exception:" + (error == null ? null : error.getMessage())
                                    + ";" + (error == null ? null : error.getExceptionCode()));
                            notificationBuilder.setContentTitle(getString(R.string.progress_download_title_failed));
                        }
                        // The retry intent copies downloadUrl before it is cleared below, so the
                        // tap resends the URL that failed.
                        Intent intent = new Intent(BaseApplication.mApp, UpdateDownloadService.class);
                        intent.putExtra(EXTRA_APP_DOWNLOAD_URL, downloadUrl);
                        intent.putExtra(EXTRA_APP_MD5, serverMD5);
                        // Request code 105 with FLAG_UPDATE_CURRENT keeps a single retry
                        // PendingIntent carrying the latest URL and MD5.
                        PendingIntent pi = PendingIntent.getService(BaseApplication.mApp, 105, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        notificationBuilder.setContentText(getString(R.string.progress_download_failed))
                                .setProgress(0, 0, false)
                                .setContentIntent(pi);
                        NotifyUtil.mNotificationManager.notify(105, notificationBuilder.build());
                        downloadUrl = null;

                        //将上次检查时间重置为0
                        SharedPreferencesUtil.setLongValue(CheckUpdateService.PREF_KEY_LAST_CHECK_TIME, 0L);
                        stopSelf();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void downloading(long total, long current, boolean isUploading) {
                    // Skips updates when the total is unknown or zero, which also avoids dividing
                    // by zero.
                    if (total > 0 && current >= 0L) {
                        try {
                            // Example: 512 of 2048 bytes gives 25; 10 of 5000 gives 0, which is
                            // raised to 1; anything over 100 is capped at 100.
                            long progress = current * 100 / total;
                            progress = progress > 100L ? 100L : progress;
                            progress = progress == 0L ? 1L : progress;
                            Log.d(TAG, "downloading apk,current progress:" + current + ",total progress:" +
                                    total + ",progress:" + progress);
                            notificationBuilder.setProgress(100, (int) progress, false).setContentText(
                                    getString(R.string.progress_download_progree, progress + "") + "%");
                            NotifyUtil.mNotificationManager.notify(105, notificationBuilder.build());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
