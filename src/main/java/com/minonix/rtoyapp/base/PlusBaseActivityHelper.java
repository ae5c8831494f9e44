/*
 * Tracks the app's live activities in one static list shared by every helper instance, and gives
 * each activity dynamically registered broadcast receivers that turn app-wide actions into
 * per-activity work. The base receiver takes navigation, network and master-switch actions, and
 * the dialog receiver takes token-expiry, other-login and member-change actions. Both are
 * BaseReceiver instances, whose onReceive picks a branch by the intent action. Token dialogs are
 * raised only by the activity at the end of the running list, and dismissing one logs out. Each
 * register call first unregisters the receiver this helper already holds, so calling it again
 * replaces the receiver instead of adding a second one.
 */
package com.minonix.rtoyapp.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.RToyApplication;
import com.minonix.rtoyapp.account.ui.activity.LoginActivity;
import com.minonix.rtoyapp.account.ui.activity.RegisterInputVCodeActivity;
import com.minonix.rtoyapp.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.home.ui.fragment.HomePageLeftFragment;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.DialogUtil;
import com.minonix.rtoyapp.utils.NetworkUtil;
import com.minonix.rtoyapp.utils.PlusUtil;

import java.util.LinkedList;

public class PlusBaseActivityHelper {
    /**
     * Static, so every helper instance sees the same list; it stays null until the first
     * addRunningActivity call, so checkRunningActivity and the token branches below need at least
     * one activity to have been added.
     */
    private static LinkedList<Activity> runningActivities;
    /**
     * Non-null exactly while registered; the unregister methods use this to skip activities that
     * never registered.
     */
    private BaseReceiver baseReceiver;
    private BaseReceiver dialogReceiver;
    /**
     * Set by registerBaseReceiver and read only by isNoNetWork, which has no activity parameter of
     * its own.
     */
    private Activity baseActivity;
    /**
     * Set to null again by its dismiss listener, so a later token broadcast can build a fresh
     * dialog.
     */
    public CustomDialog mTokenTimeoutDialog;
    public CustomDialog mTokenHasOtherLoginDialog;

    public LinkedList<Activity> getRunningActivities() {
        return runningActivities;
    }

    /**
     * 函数描述：检查当前activity实例是否在runningActivities中
     *
     * @param activity：要检查的activity
     * @return 如果不在运行栈存在则返回false。
     */
    public boolean checkRunningActivity(Activity activity) {
        return runningActivities.contains(activity);
    }

    /**
     * 函数描述：将activity实例添加到runningActivities中。
     */
    public void addRunningActivity(Activity activity) {
        if (runningActivities == null) {
            runningActivities = new LinkedList<Activity>();
        }
        // Removing before adding keeps each activity in the list at most once and moves a re-added
        // one to the end, the position the token branches treat as the top; for example, adding A
        // to [A, B] gives [B, A].
        removeRunningActivity(activity);
        runningActivities.add(activity);
    }

    /**
     * 函数描述：将activity实例从runningActivities中移除。
     */
    public void removeRunningActivity(Activity activity) {
        // A null list or an activity that is not in the list leaves the list unchanged.
        if (runningActivities != null && runningActivities.contains(activity)) {
            runningActivities.remove(activity);
        }
    }

    /**
     * 函数描述：关闭所有正在显示的提示弹框(Token过期，).
     */
    public void dismissAllDialog() {
        if (mTokenHasOtherLoginDialog != null && mTokenHasOtherLoginDialog.isShowing()) {
            mTokenHasOtherLoginDialog.dismiss();
        }
        if (mTokenTimeoutDialog != null && mTokenTimeoutDialog.isShowing()) {
            mTokenTimeoutDialog.dismiss();
        }
    }


    /**
     * 函数描述：注册BaseReceiver
     */
    public void registerBaseReceiver(Activity activity) {
        // Stored before registering so that isNoNetWork checks this activity's network state.
        baseActivity = activity;
        // Unregistering uses the passed activity, so the old receiver must have been registered on
        // this same activity; Android throws IllegalArgumentException for a receiver unknown to
        // that context.
        unRegisterBaseReceiver(activity);
        baseReceiver = new BaseReceiver(activity);
        // 注册广播
        IntentFilter itf = new IntentFilter();
        itf.addAction("com.minonix.rtoy.action.showHome");
        itf.addAction("com.minonix.rtoy.action.showLogin");
        itf.addAction("com.minonix.rtoy.action.receiver.netChanged");
        itf.addAction("com.minonix.rtoy.action.receiver.switchMaster");
        registerAppReceiver(activity, baseReceiver, itf);
    }

    /**
     * From API 33 a dynamic receiver must state whether it is exported, and RECEIVER_NOT_EXPORTED
     * limits delivery to broadcasts from this app.
     */
    public static void registerAppReceiver(Activity activity, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // only senders holding the app's signature permission (the app itself) reach it
            activity.registerReceiver(receiver, filter, activity.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * Clearing the field afterwards makes a second call a no-op instead of a second unregister,
     * which Android would reject.
     */
    public void unRegisterBaseReceiver(Activity activity) {
        if (baseReceiver != null) {
            activity.unregisterReceiver(baseReceiver);
            baseReceiver = null;
        }
    }

    /**
     * 函数描述：注册dialog广播
     */
    public void registerDialogReceiver(Activity activity) {
        // Same replace-before-register order as registerBaseReceiver, but no activity is stored
        // here.
        unregisterDialogReceiver(activity);
        // The same receiver class serves both filters, so which actions reach a receiver depends
        // only on the filter it was registered with.
        dialogReceiver = new BaseReceiver(activity);
        // 注册广播
        IntentFilter itf = new IntentFilter();
        itf.addAction("com.minonix.rtoy.action.token.timeout");
        itf.addAction("com.minonix.rtoy.action.token.has_other_login");
        itf.addAction("com.minonix.rtoy.action.receiver.removeMember");
        itf.addAction("com.minonix.rtoy.action.receiver.inviteMember");
        itf.addAction("com.minonix.rtoy.action.receiver.macNotBind");
        registerAppReceiver(activity, dialogReceiver, itf);
    }

    public void unregisterDialogReceiver(Activity activity) {
        if (dialogReceiver != null) {
            activity.unregisterReceiver(dialogReceiver);
            dialogReceiver = null;
        }
    }


    /**
     * An inner class so that it can read and replace the helper's dialog fields and read the
     * shared list; each instance keeps the activity it was built for.
     */
    class BaseReceiver extends BroadcastReceiver {
        private Activity activity;

        public BaseReceiver(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Exceptions from any branch are caught below and only printed, so a failing branch
            // does not propagate out of onReceive.
            try {
                Log.d("PlusBaseActivityHelper", "BaseReceiver onReceive action:" + intent.getAction());
                if ("com.minonix.rtoy.action.receiver.netChanged"
                        .equals(intent.getAction())) {
                    handleNetWorkChange(activity);
                } else if ("com.minonix.rtoy.action.showLogin"
                        .equals(intent.getAction())) {
                    // Finishes every running activity except LoginActivity instances; a null or
                    // empty list does nothing.
                    if (runningActivities != null && !runningActivities.isEmpty()) {
                        for (Activity activity : runningActivities) {
                            if (activity instanceof LoginActivity) {
                            } else {
                                try {
                                    activity.finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else if ("com.minonix.rtoy.action.showHome"
                        .equals(intent.getAction())) {
                    // Same sweep as the login branch, but HomePageActivity instances are the ones
                    // kept.
                    if (runningActivities != null && !runningActivities.isEmpty()) {
                        for (Activity activity : runningActivities) {
                            if (activity instanceof HomePageActivity) {
                            } else {
                                try {
                                    activity.finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                } else if ("com.minonix.rtoy.action.token.timeout"
                        .equals(intent.getAction())) {
                    {
                        // Acts only when EXTRA_LOGOUT is true; an intent without that extra reads
                        // as false and is ignored.
                        if (intent.getBooleanExtra("EXTRA_LOGOUT",
                                false)) {
                            // Every registered activity receives this broadcast, and this test
                            // lets only the last one in the list act; with [Home, Settings] the
                            // size is 2, so Settings (index 1) shows the dialog and Home (index 0)
                            // does nothing.
                            if (runningActivities.indexOf(activity) >= 0
                                    && runningActivities.indexOf(activity) == runningActivities
                                    .size() - 1) // 只由栈顶的activity显示弹框
                            {
                                if (activity instanceof LoginActivity
                                        || activity instanceof RegisterInputVCodeActivity
                                        || (mTokenTimeoutDialog != null && mTokenTimeoutDialog.isShowing())) {
                                    //如果当前是这两个activity，或者mTokenTimeoutDialog已显示，则不再显示dialog
                                } else {
                                    // This point is reached only when any existing dialog is not
                                    // showing, so the stale instance is cancelled and dropped
                                    // before a new one is built.
                                    if (mTokenTimeoutDialog != null) {
                                        mTokenTimeoutDialog.cancel();
                                        mTokenTimeoutDialog = null;
                                    }
                                    mTokenTimeoutDialog = new CustomDialog(activity);
                                    mTokenTimeoutDialog.setTitle(R.string.title_notify);
                                    mTokenTimeoutDialog.setMessage(R.string.token_timeout);
                                    mTokenTimeoutDialog.setConfirm(activity.getString(R.string.butn_confirm), null);
                                    // Both dialog-clearing and logout happen in the dismiss
                                    // listener, so they run on whatever path closes the dialog,
                                    // not only on confirm.
                                    mTokenTimeoutDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                        @Override
                                        public void onDismiss(
                                                DialogInterface dialog) {
                                            mTokenTimeoutDialog = null;
                                            PlusUtil.logout(activity, true);
                                        }
                                    });
                                    mTokenTimeoutDialog.show();
                                }
                            }
                        }
                    }
                } else if ("com.minonix.rtoy.action.token.has_other_login"
                        .equals(intent.getAction())) {
                    // Mirrors the timeout branch, but uses its own dialog field, so an open
                    // timeout dialog does not stop this one from showing.
                    if (intent.getBooleanExtra("EXTRA_LOGOUT",
                            false)) {
                        if (runningActivities.indexOf(activity) >= 0
                                && runningActivities.indexOf(activity) == runningActivities
                                .size() - 1) // 只由栈顶的activity显示弹框
                        {
                            if (activity instanceof LoginActivity || activity instanceof RegisterInputVCodeActivity ||
                                    (mTokenHasOtherLoginDialog != null && mTokenHasOtherLoginDialog.isShowing())) {
                                //如果当前是这两个Activity，或者mTokenHasOtherLoginDialog已显示，则不再显示dialog
                            } else {
                                if (mTokenHasOtherLoginDialog != null) {
                                    mTokenHasOtherLoginDialog.cancel();
                                    mTokenHasOtherLoginDialog = null;
                                }
                                mTokenHasOtherLoginDialog = new CustomDialog(activity);
                                mTokenHasOtherLoginDialog.setTitle(R.string.title_notify);
                                mTokenHasOtherLoginDialog.setMessage(R.string.token_has_other_login);
                                mTokenHasOtherLoginDialog.setConfirm(activity.getString(R.string.butn_confirm), null);
                                mTokenHasOtherLoginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                    @Override
                                    public void onDismiss(
                                            DialogInterface dialog) {
                                        mTokenHasOtherLoginDialog = null;
                                        PlusUtil.logout(activity, true);
                                    }

                                });
                                mTokenHasOtherLoginDialog.show();
                            }
                        }
                    }
                } else if ("com.minonix.rtoy.action.receiver.macNotBind".equals(intent.getAction())) {
                    // Reuses the remove-member dialog with the message ErrorCodeData returns for
                    // code -312.
                    DialogUtil.showRemoveMemberDialog(activity, ErrorCodeData.getErrorMsg(-312), new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Once the dialog closes, an account with no masters is sent to
                            // PreAddPuddingActivity, and otherwise the home page is relaunched
                            // with its refresh flag set to true.
                            if (AccountUtil.getMasterCount() == 0) {
                                PreAddPuddingActivity.launch(BaseReceiver.this.activity);
                            } else {
                                HomePageActivity.launchRefresh(activity, true);
                            }
                        }
                    });
                } else if ("com.minonix.rtoy.action.receiver.inviteMember".equals(intent.getAction())) {

                    // The dialog text is the push content carried in the intent extra.
                    String bindInfo = intent.getStringExtra("EXTRA_PUSH_MSG_CONTENT");
                    CustomDialog dialog = new CustomDialog(activity);
                    dialog.setTitle(R.string.title_notify);
                    dialog.setMessage(bindInfo);
                    // Confirming opens the home page and passes the inviteMember action string to
                    // it.
                    dialog.setConfirm(R.string.butn_iknow, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            HomePageActivity.launch(BaseReceiver.this.activity, "com.minonix.rtoy.action.receiver.inviteMember");
                        }
                    });
                    dialog.show();
                } else if ("com.minonix.rtoy.action.receiver.removeMember".equals(intent.getAction())) {

                    String bindInfo = intent.getStringExtra("EXTRA_PUSH_MSG_CONTENT");
                    // Like the macNotBind branch, but the message is the push content, and when
                    // masters remain it launches home with the inviteMember action instead of
                    // launchRefresh.
                    DialogUtil.showRemoveMemberDialog(activity, bindInfo, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (AccountUtil.getMasterCount() == 0) {
                                PreAddPuddingActivity.launch(BaseReceiver.this.activity);
                            } else {
                                HomePageActivity.launch(BaseReceiver.this.activity, "com.minonix.rtoy.action.receiver.inviteMember");
                            }
                        }
                    });

                } else if ("com.minonix.rtoy.action.receiver.switchMaster".equals(intent.getAction())) {
                    // Only a HomePageActivity reacts; the left fragment is found by its tag, and
                    // if it is absent the broadcast is ignored.
                    if (activity instanceof HomePageActivity) {
                        HomePageLeftFragment fragment = (HomePageLeftFragment) ((HomePageActivity) activity)
                                .getSupportFragmentManager()
                                .findFragmentByTag("HomePageLeftFragment");
                        if (fragment != null) {
                            fragment.refreshHomeReceiver(intent
                                    .getStringExtra("EXTRA_MASTER_ID"));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 函数描述：如果网络变化，则通知子Activity.
     */
    public void handleNetWorkChange(Activity activity) {
        // networkChanged receives the value from NetworkUtil.getNetState, while the offline test
        // uses getNetworkState; activities of any other type are left untouched.
        int netState = NetworkUtil.getNetworkState(activity);
        if (activity instanceof PlusBaseActivity) {
            PlusBaseActivity baseActivity = (PlusBaseActivity) activity;
            baseActivity.networkChanged(NetworkUtil.getNetState(baseActivity));
            // 2 表示无网络
            if (netState == 2) {
                baseActivity.networkOffline();
            }
        } else if (activity instanceof HomePageActivity) {
            HomePageActivity baseActivity = (HomePageActivity) activity;
            baseActivity.networkChanged(NetworkUtil.getNetState(baseActivity));
            if (netState == 2) {
                baseActivity.networkOffline();
            }
        }
    }

    /**
     * 函数描述：是否无网络。
     */
    public boolean isNoNetWork() {
        // Reads the activity stored by registerBaseReceiver, so it reflects that activity only
        // after registration.
        return (NetworkUtil.getNetworkState(baseActivity) == 2);
    }

    public void sendBaseBroadcast(String action) {
        Intent intent = new Intent(action);
        // The intent carries only the action and no extras, so token actions sent this way are
        // ignored because EXTRA_LOGOUT reads as false.
        RToyApplication.mApp.sendBroadcast(intent);
    }

    public void onResume() {
    }

    public void onPause() {
    }

}
