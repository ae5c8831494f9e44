/*
 * Static helpers that build a dialog, fill its title, message and buttons from string resources or
 * caller strings, wire the caller's click or dismiss listeners, and show it. Most methods wrap
 * setup and show() in a try/catch that prints the stack trace. The dialog is still returned after
 * such a failure, so the caller holds a reference it can dismiss later. The caller's listeners are
 * only attached; none of these helpers run work itself beyond dismissing and null-checking. The
 * exceptions are the cache-clear, logout and guide helpers, which have no try/catch, so their
 * exceptions reach the caller.
 */
package com.minonix.rtoyapp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.wifi.ScanResult;
import android.support.annotation.StringRes;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.DataCleanManager;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.common.dialog.ChoiceWifiDialog;
import com.minonix.rtoyapp.common.dialog.ConfigWifiFailedDialog;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.common.dialog.GuideDialog;
import com.minonix.rtoyapp.common.dialog.IKnowDialog;

import java.util.List;

public class DialogUtil {

    /**
     * Confirm/cancel prompt whose message embeds the device name; cancel gets a null listener, so
     * only confirm runs caller code.
     */
    public static CustomDialog showRestartMasterDialog(Activity activity,
                                                      DialogInterface.OnClickListener confirmListener,
                                                      String masterName) {
        final CustomDialog dialog = new CustomDialog(activity);
        try {
            dialog.setTitle(R.string.restart_master_device);
            // getString with a format argument substitutes masterName into the resource's
            // placeholder, e.g. a name "Living Room" replaces the placeholder in
            // restart_master_content.
            String strMsg = activity.getResources().getString(R.string.restart_master_content, masterName);
            dialog.setMessage(strMsg);
            dialog.setConfirm(R.string.butn_confirm, confirmListener);
            dialog.setCancel(R.string.butn_cancel, null);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Shorthand that fixes the title to title_notify and the button label to butn_confirm, leaving
     * only the message to the caller.
     */
    public static CustomDialog showConfirmDialog(Activity activity,
                                               DialogInterface.OnClickListener confirmListener,
                                               int msgResId) {
        return showConfirmDialog(activity, confirmListener, R.string.title_notify, R.string.butn_confirm, msgResId);
    }

    /**
     * Only a confirm button is set here; no cancel button is configured, unlike
     * showConfirmCancelDialog.
     */
    public static CustomDialog showConfirmDialog(Activity activity,
                                               DialogInterface.OnClickListener confirmListener,
                                               int titleResId,
                                               int confirmResId,
                                               int msgResId) {
        final CustomDialog dialog = new CustomDialog(activity);
        try {
            dialog.setTitle(titleResId);
            dialog.setMessage(msgResId);
            dialog.setConfirm(confirmResId, confirmListener);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Every label, both listeners and the message come from the caller; isCannotClose is forwarded
     * unchanged to setCannotClose.
     */
    public static CustomDialog showConfirmCancelDialog(Activity activity, int title,
                                                       int confirm, DialogInterface.OnClickListener confirmListener,
                                                       int cancel, DialogInterface.OnClickListener cancelListener,
                                                       int msgResId, boolean isCannotClose) {

        final CustomDialog dialog = new CustomDialog(activity);
        try {
            dialog.setTitle(title);
            dialog.setMessage(msgResId);
            dialog.setConfirm(confirm, confirmListener);
            dialog.setCancel(cancel, cancelListener);
            dialog.setCannotClose(isCannotClose);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public static ChoiceWifiDialog showConfigWifiDialog(Activity activity,
                                                         DialogInterface.OnClickListener confirmListener,
                                                         List<ScanResult> scanList,
                                                         String curwifiSsid) {
        // Construction sits outside the try, so an exception from the ChoiceWifiDialog constructor
        // propagates instead of being printed.
        ChoiceWifiDialog dialog = new ChoiceWifiDialog(activity, scanList, curwifiSsid);
        try {
            dialog.setConfirm(confirmListener);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Parameter order is cancel, confirm, skip, which differs from the confirm-first order of the
     * other helpers; pass listeners in this order.
     */
    public static ConfigWifiFailedDialog showConfigWifiFailedDialog(Activity activity,
                                                                    DialogInterface.OnClickListener cancelListener,
                                                                    DialogInterface.OnClickListener confirmListener,
                                                                    DialogInterface.OnClickListener skipListener) {
        ConfigWifiFailedDialog dialog = new ConfigWifiFailedDialog(activity);
        try {
            // Not cancelable, so the back key cannot close it and the user must pick one of the
            // three buttons.
            dialog.setCancelable(false);
            dialog.setConfirm(confirmListener);
            dialog.setCancel(cancelListener);
            dialog.setSkip(skipListener);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Returns nothing, so callers react only through the dismiss listener; the confirm button
     * carries no click listener of its own.
     */
    public static void showRemoveMemberDialog(Activity activity, final String message,
                                              DialogInterface.OnDismissListener listener) {
        try {
            final CustomDialog dialog = new CustomDialog(activity);
            dialog.setDismissIsCancel(true);
            dialog.setTitle(R.string.title_notify_t);
            dialog.setMessage(message);
            dialog.setConfirm(activity.getString(R.string.butn_confirm), null);
            // The caller's listener fires on any dismissal, whether from the confirm button or
            // otherwise.
            dialog.setOnDismissListener(listener);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The corner text becomes the message, and the confirm label is placed on the cancel slot. The
     * runnable, if non-null, runs once on dismissal.
     */
    public static void showIKnowDialog(Activity activity, String title, String corner, String confirm, Runnable runnable) {
        try {
            final IKnowDialog dialog = new IKnowDialog(activity);
            dialog.setTitle(title);
            dialog.setMessage(corner);
            // The button only dismisses; the caller's work is routed through the dismiss listener
            // so it also runs when the dialog closes another way.
            dialog.setCancel(confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            // Attached after show(); the null check lets callers pass no runnable.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirm/cancel prompt using the wifi_name_not_null_tips message; cancel has no listener.
     */
    public static Dialog showWifiPwdIsNullDialog(Activity activity,
                                                 DialogInterface.OnClickListener confirmListener) {
        final CustomDialog dialog = new CustomDialog(activity);
        try {
            dialog.setTitle(R.string.title_notify);
            dialog.setMessage(R.string.wifi_name_not_null_tips);
            dialog.setConfirm(R.string.butn_confirm, confirmListener);
            dialog.setCancel(R.string.butn_cancel, null);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Both buttons carry caller listeners, with the config_wifi_sound labels instead of the
     * generic confirm/cancel ones.
     */
    public static Dialog showResendFailDialog(Activity activity,
                                              DialogInterface.OnClickListener confirmListener,
                                              DialogInterface.OnClickListener cancelListener) {

        final CustomDialog dialog = new CustomDialog(activity);

        try {
            dialog.setTitle(R.string.config_wifi_sound_tips);
            dialog.setMessage(R.string.config_wifi_sound_content);
            dialog.setConfirm(R.string.config_wifi_sound_confirm, confirmListener);
            dialog.setCancel(R.string.config_wifi_sound_cancel, cancelListener);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Shows a prompt only when there is cache to clear; the actual clearing is left to
     * clearListener.
     */
    public static void showClearAppCacheDialog(Activity activity,
                                                final DialogInterface.OnClickListener clearListener) {
        long appCacheSize = DataCleanManager.getAppCacheSize();

        // A size of zero or less means nothing to clear, so a toast is shown and no dialog is
        // created.
        if(appCacheSize <= 0){
            Toaster.show(R.string.clear_app_cache_not_need);
        }else {
            final CustomDialog dialog = new CustomDialog(activity);
            dialog.setMessageLeftGravity();
            dialog.setTitle(R.string.clear_app_cache_title);
            dialog.setMessage(R.string.clear_app_cache_content);
            // The wrapper null-checks clearListener and passes the same dialog and button index
            // through, so a null listener just leaves the button inert.
            dialog.setConfirm(R.string.clear_app_cache, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(clearListener!=null){
                        clearListener.onClick(dialog,which);
                    }
                }
            });
            dialog.setCancel(R.string.butn_cancel, null);
            dialog.show();
        }
    }

    /**
     * Same null-guarded confirm wrapper as the cache dialog.
     */
    public static void showLogoutDialog(Activity activity, final DialogInterface.OnClickListener listener) {
        final CustomDialog dialog = new CustomDialog(activity);
        dialog.setTitle(R.string.logout_title);
        dialog.setMessage(R.string.logout_content);
        dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog1, int which) {
                if (listener != null) {
                    listener.onClick(dialog1, which);
                }
            }
        });
        dialog.setCancel(R.string.butn_cancel, null);
        dialog.show();
    }

    /**
     * Update prompt with caller listeners on both the update_app_confirm and update_app_cancel
     * buttons.
     */
    public static Dialog showGuideUpdateAppDialog(Activity activity,
                                                  DialogInterface.OnClickListener confirmListener,
                                                  DialogInterface.OnClickListener cancelListener) {
        final CustomDialog dialog = new CustomDialog(activity);
        try {
            dialog.setTitle(R.string.update_app_tips);
            dialog.setMessage(R.string.update_app_content);
            dialog.setConfirm(R.string.update_app_confirm, confirmListener);
            dialog.setCancel(R.string.update_app_cancel, cancelListener);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Both flags are passed straight to the GuideDialog constructor.
     */
    public static Dialog showGuideDialog(Activity activity, boolean isDouRobo, @StringRes int contentId) {
        GuideDialog guideDialog = new GuideDialog(activity, isDouRobo, contentId);
        guideDialog.show();
        return guideDialog;
    }

}
