/*
 * Wraps Android intents for the app: it starts camera-capture and gallery-pick screens for a
 * result, asks the media scanner to index a file, and sends app-specific broadcasts that receivers
 * elsewhere listen for. The two image launchers tag their requests with the request-code
 * constants, so the calling Activity can tell the results apart in onActivityResult. Most
 * broadcasts are sent through the shared application instance BaseApplication.mApp, so they can be
 * called without an Activity. A few take a caller-supplied Context instead. Receivers match on the
 * action strings and read the extra keys set here, so both must stay in step with them.
 */
package com.minonix.rtoyapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.util.Toaster;

import java.io.File;

public class IntentUtil {
    public static final String TAG = IntentUtil.class.getSimpleName();
    /**
     * Request codes handed to startActivityForResult and returned to the caller's
     * onActivityResult; the values must stay distinct from each other and from the caller's other
     * request codes.
     */
    public static final int INTENT_IMAGE_CAMERA = 200, INTENT_IMAGE_MEDIA = 201, INTENT_IMAGE_CROPED = 202;

    public static void startToCameraActivity(Activity context, File corpPicFile) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera app writes the full-size photo into the given file, so
        // the caller reads the image from that file rather than from the result intent.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(corpPicFile));
        context.startActivityForResult(cameraIntent, INTENT_IMAGE_CAMERA);
    }

    public static void startToMediaActivity(Activity activity) {
        // If no installed app handles ACTION_PICK, startActivityForResult throws
        // ActivityNotFoundException; the catch turns that into a toast instead of a crash.
        try {
            // The phone's photos: external storage's images.
            final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Intent intent = new Intent(Intent.ACTION_PICK, IMAGE_URI);
            activity.startActivityForResult(intent, INTENT_IMAGE_MEDIA);
        } catch (Exception e) {
            Toaster.show("打开手机相册异常");
        }
    }

    /**
     * 刷新相册
     */
    public static void sendRefreshGalleryBroadcast(String path) {
        try {
            // The scan-file broadcast asks the system media scanner to index this single path, so
            // a newly saved image shows up in the gallery. Failures are only printed.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(path);
            Uri contentUri = Uri.fromFile(file);
            intent.setData(contentUri);
            BaseApplication.mApp.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendReceiverChangeCurrentMaster() {
        Intent intent = new Intent("com.minonix.rtoy.action.ChangeCurrentMaster");
        BaseApplication.mApp.sendBroadcast(intent);
    }

    public static void sendReceiverChangeMasterName() {
        Intent intent = new Intent("com.minonix.rtoy.action.ChangeMasterName");
        BaseApplication.mApp.sendBroadcast(intent);
    }

    public static void sendReceiverUpdateHomeData() {
        Intent intent = new Intent("com.minonix.rtoy.action.receiver.updatehome");
        BaseApplication.mApp.sendBroadcast(intent);
    }

    public static void sendReceiverNetChanged() {
        Intent intent = new Intent("com.minonix.rtoy.action.receiver.netChanged");
        BaseApplication.mApp.sendBroadcast(intent);
    }


    public static void sendReceiverUpdateMasterStatus(int masterStatus) {
        Intent intent = new Intent("com.minonix.rtoy.action.receiver_state_change_push_incoming");
        // The status value goes under the EXTRA_PUSH_ID key, which is the key the receiver must
        // read it from.
        intent.putExtra("EXTRA_PUSH_ID", masterStatus);
        BaseApplication.mApp.sendBroadcast(intent);
    }

    public static void sendReceiverTokenInvalid() {
        Intent intent = new Intent("com.minonix.rtoy.action.token.timeout");
        // This method and the next one carry the same EXTRA_LOGOUT=true extra; only their action
        // strings differ, and receivers tell the two cases apart by the action.
        intent.putExtra("EXTRA_LOGOUT", true);
        BaseApplication.mApp.sendBroadcast(intent);
    }
    public static void sendReceiverTokenInvalidWithHasOtherLogin() {
        Intent intent = new Intent("com.minonix.rtoy.action.token.has_other_login");
        intent.putExtra("EXTRA_LOGOUT", true);
        BaseApplication.mApp.sendBroadcast(intent);
    }

    public static void sendReceiverMasterNotBind() {
        Intent intent = new Intent("com.minonix.rtoy.action.receiver.macNotBind");
        BaseApplication.mApp.sendBroadcast(intent);
    }

    public static void sendReceiverSwitchMaster(String masterId) {
        Intent intent = new Intent("com.minonix.rtoy.action.receiver.switchMaster");
        intent.putExtra("EXTRA_MASTER_ID", masterId);
        BaseApplication.mApp.sendBroadcast(intent);
    }

    /**
     * This method and the ones below it send through the passed Context, so the caller chooses the
     * sending context; any Context's sendBroadcast reaches the same registered receivers.
     */
    public static void sendMasterUpdateSuccessBroadCast(Context context, String feature) {
        Intent intent = new Intent("com.minonix.rtoy.action.receiver.master.force_update_success");
        intent.putExtra("EXTRA_MASTER_UPDATE_FEATURE", feature);
        context.sendBroadcast(intent);
    }
    public static void sendMasterUpdateFailedBroadCast(Context context) {
        Intent intent = new Intent("com.minonix.rtoy.action.receiver.master.force_update_failed");
        context.sendBroadcast(intent);
    }

    public static void sendRemoveMemberSuccessBroadCast(Context context, String masterId) {
        Intent intent = new Intent("com.minonix.rtoy.action.receiver.removeMember");
        intent.putExtra("EXTRA_PUSH_MSG_CONTENT", masterId);
        context.sendBroadcast(intent);
    }
    public static void sendInvateMemberSuccessBroadCast(Context context, String masterId) {
        Intent intent = new Intent("com.minonix.rtoy.action.receiver.inviteMember");
        intent.putExtra("EXTRA_PUSH_MSG_CONTENT", masterId);
        context.sendBroadcast(intent);

    }

    public static void sendGetMasterListBroadCast(Context context, String masterId) {
        Intent intent = new Intent("com.minonix.rtoy.action.receiver.inviteMember");
        intent.putExtra("EXTRA_PUSH_MSG_CONTENT", masterId);
        context.sendBroadcast(intent);
    }

    public static void sendReceiveFamilyDynamicBroadCast(int id, String masterId) {
        Intent intent = new Intent("com.minonix.rtoy.action.receiver.familydynamics");
        // The receiver gets both an int id and the master id string as separate extras.
        intent.putExtra("EXTRA_ID", id);
        intent.putExtra("EXTRA_MASTER_ID", masterId);
        BaseApplication.mApp.sendBroadcast(intent);
    }

    // 旋转非plus设备
    public static void sendRotateNonplusBroadcast() {
        Intent intent = new Intent("com.minonix.rtoy.action.receiver.rotatePlus");
        BaseApplication.mApp.sendBroadcast(intent);
    }
}
