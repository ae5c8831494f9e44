/*
 * Builds and posts the app's status-bar notifications through one NotificationManager fetched at
 * class load. showNotificationWithIntent is the common path: it fills in a default target activity
 * when none is given, adds master id and refresh extras, wraps the intent in a PendingIntent and
 * posts under the given id. showAccountNotification and showIMMessageNotification choose the
 * target activity from login and device state before delegating to it, while showOnlyNotification
 * and showProgressNotifier post without a tap target. Posting again under the same id replaces the
 * earlier notification.
 */
package com.minonix.rtoyapp.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.minonix.appcommon.BaseApplication;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.RToyApplication;
import com.minonix.rtoyapp.account.ui.activity.LoginActivity;
import com.minonix.rtoyapp.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.rtoyapp.chat.ui.activity.ChatActivity;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.model.data.Msg;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.Util;

public class NotifyUtil {
    /**
     * Evaluated when the class is first loaded, so RToyApplication.mApp must already be set; every
     * method here posts or cancels through this manager.
     */
    public static final NotificationManager mNotificationManager = (NotificationManager)
            RToyApplication.mApp.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Several message types share this id, so a new account or device notification replaces the
     * previous one instead of stacking.
     */
    public static final int NOTIFIER_NOMAL_ID = 100;
    public static final int NOTIFIER_REQ_BIND_ID = 102;
    public static final int NOTIFIER_SOS_ID = 103;
    public static final int NOTIFIER_VIDEO_ID = 104;
    public static final int NOTIFIER_PROGRESS_ID = 105;
    public static final int NOTIFIER_FAMILY_DYNAMICS_ID = 106;
    public static final int NOTIFIER_MSG_ID = 107;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static boolean notifyEnabled = true;


    public static void showAccountNotification(Msg msg, boolean isBindOp) {
        Intent intent = null;
        // Logged-out users go to login; a bind, or any remaining master, goes to the home page
        // with a refresh flag; otherwise, for example after the last device is detached, to
        // PreAddPuddingActivity. Since intent is never null here, the fallback in
        // showNotificationWithIntent is not reached.
        if (!AccountUtil.isLogin()) {
            //用户未登录
            intent = new Intent(RToyApplication.mApp, LoginActivity.class);
        } else {
            if (isBindOp || AccountUtil.getMasterCount() > 0) {
                int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
                intent = new Intent(RToyApplication.mApp, HomePageActivity.class);
                intent.putExtra("EXTRA_NEED_REFRESH", true);
                intent.addFlags(flags);
                intent.putExtra("ACTIVITY_FORM_SERVICE", "com.minonix.rtoy.action.receiver.inviteMember");
            } else {
                intent = new Intent(RToyApplication.mApp, PreAddPuddingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }

        showNotificationWithIntent(msg, intent, NOTIFIER_NOMAL_ID);
    }


    /**
     * Returns the builder so the caller can update progress and re-notify under
     * NOTIFIER_PROGRESS_ID; null is returned if building or posting throws, so callers must check.
     */
    public static NotificationCompat.Builder showProgressNotifier(String title, String content, boolean canCancel) {
        NotificationCompat.Builder notification = null;
        try {
            notification = new NotificationCompat.Builder(BaseApplication.mApp);

            notification
                    .setContentTitle(title)
                    .setContentText(content)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(canCancel)
                    .setOngoing(!canCancel ? true : false)
                    .setSmallIcon(getSmallIconRes())
                    .setProgress(100, 0, false)
            ;
            Notification n = notification.build();
            mNotificationManager.notify(NOTIFIER_PROGRESS_ID, n);
        } catch (Exception e) {
            e.printStackTrace();
            notification = null;
        }
        return notification;
    }


    /**
     * 显示应用的chat消息通知
     *
     * @param msg
     */
    public static void showIMMessageNotification(final Context context, Msg msg) {
        // Nothing is shown while the chat screen is in front; PushMessageManager may still play a
        // sound in that case.
        if (!Util.getRunningActivityName(context).equals(ChatActivity.class.getName())) {
            Intent intent = null;
            if (!AccountUtil.isLogin()) {
                //用户未登录
                intent = new Intent(RToyApplication.mApp, LoginActivity.class);
            } else {
                intent = new Intent(RToyApplication.mApp, ChatActivity.class);
                intent.putExtra("EXTRA_MASTER_ID", msg.getMasterId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            showNotificationWithIntent(msg, intent, NOTIFIER_MSG_ID);
        }
    }

    /**
     * 显示通知栏通知，并且关联特定intent与点击动作
     */
    public static void showNotificationWithIntent(Msg msg, Intent intent, int notifyId) {
        try {
            // Fallback target when the caller passes no intent: PreAddPuddingActivity if no
            // masters are stored, otherwise the home page.
            if (intent == null) {
                if (AccountUtil.getMasterCount() == 0) {
                    intent = new Intent(RToyApplication.mApp, PreAddPuddingActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    intent = new Intent(RToyApplication.mApp, HomePageActivity.class);
                }
            }

            // These extras overwrite any same-named extras the caller already put on the intent.
            intent.putExtra("EXTRA_MASTER_ID", msg.getMasterId());
            intent.putExtra("EXTRA_NEED_REFRESH", true);
            // The notify id doubles as the request code; with FLAG_UPDATE_CURRENT a matching
            // existing PendingIntent is kept but takes these new extras.
            PendingIntent contentIntent = PendingIntent.getActivity(BaseApplication.mApp, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder notification = new NotificationCompat.Builder(BaseApplication.mApp);

            notification.setContentTitle(BaseApplication.mApp.getString(R.string.title_notify_t))
                    .setTicker(msg.getContent())
                    .setContentText(msg.getContent())
                    .setWhen(System.currentTimeMillis())

                    .setContentIntent(contentIntent)
                    .setAutoCancel(false)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setSmallIcon(getSmallIconRes())
            ;
            Notification n = notification.build();
            // Assigning flags replaces every flag the builder set, leaving only FLAG_AUTO_CANCEL,
            // so the notification is dismissed when tapped.
            n.flags = Notification.FLAG_AUTO_CANCEL;
            mNotificationManager.notify(notifyId, n);
        } catch (Exception e) {
            // Failures are only logged; the caller gets no signal that nothing was posted.
            e.printStackTrace();
        }
    }

    /**
     * Posts text-only under NOTIFIER_SOS_ID with no content intent, so tapping opens nothing.
     */
    public static void showOnlyNotification(String content) {
        try {
            NotificationCompat.Builder notification = new NotificationCompat.Builder(BaseApplication.mApp);

            notification.setContentTitle(BaseApplication.mApp.getString(R.string.title_notify_t))
                    .setTicker(content)
                    .setContentText(content)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setSmallIcon(getSmallIconRes())
            ;
            Notification n = notification.build();
            n.flags = Notification.FLAG_AUTO_CANCEL;
            mNotificationManager.notify(NOTIFIER_SOS_ID, n);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置通知Icon
     */
    private static int getSmallIconRes() {
        // API 21 and above use the dedicated notification logo, older versions the launcher icon.
        boolean useNewIc = Build.VERSION.SDK_INT >= 21;
        return useNewIc ? R.drawable.logo_notification : R.drawable.ic_launcher;
    }


    /**
     * 取消所有此App涉及的通知栏通知
     */
    public static void clearAllNotify() {
        mNotificationManager.cancelAll();
    }

    /**
     * 取消特定通知
     */
    public static void clearNotify(int notifyId) {
        mNotificationManager.cancel(notifyId);
    }
}
