/*
 * Maps each push message type id to how the app reacts: whether a notification is shown, which
 * string resource supplies its text, and what tapping it opens. getMessageTypeByType turns an
 * incoming id into a constant; PushMessageManager then sets the message content from getContent
 * and calls showNotification, which constants override to build intents and delegate to
 * NotifyUtil. The base showNotification does nothing, so a constant without a body shows nothing.
 */
package com.minonix.rtoyapp.push;

import android.content.Context;
import android.content.Intent;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.member.ui.activity.MemberManagerActivity;
import com.minonix.rtoyapp.msgcenter.ui.activity.MsgCenterActivity;
import com.minonix.rtoyapp.push.bean.PuddingPushMsg;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.IntentUtil;
import com.minonix.rtoyapp.utils.Util;

public enum EPushMessageType {

    /**
     * Tapping opens the message center; showNotificationWithIntent later puts EXTRA_MASTER_ID
     * again from the Msg's getMasterId, replacing the value set here.
     */
    Device_Lower_Power(PuddingPushConstant.MSG_TYPE_DEVICE_LOWER_POWER, true, R.string.notification_content_device_lower_power) {
        @Override
        public void showNotification(Context context, PuddingPushMsg msg) {
            Intent intent = new Intent(context, MsgCenterActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("EXTRA_NOTIFY_TO_MSGCENTER", true);
            intent.putExtra("EXTRA_MASTER_ID", msg.getMcid());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            NotifyUtil.showNotificationWithIntent(msg.getNotificationMsg(), intent, NotifyUtil.NOTIFIER_NOMAL_ID);
        }
    },

    /**
     * Both update results show a text-only notification under NOTIFIER_SOS_ID with no tap action,
     * so a newer one replaces the older.
     */
    Device_Update_Successful(PuddingPushConstant.MSG_TYPE_DEVICE_UPDATE_SUCCESSFUL, true, R.string.notification_content_device_update_successful) {
        @Override
        public void showNotification(Context context, PuddingPushMsg msg) {
            NotifyUtil.showOnlyNotification(msg.getContent());
        }
    },

    Device_Update_Failure(PuddingPushConstant.MSG_TYPE_DEVICE_UPDATE_FAILURE, true, R.string.notification_content_device_update_failure) {
        @Override
        public void showNotification(Context context, PuddingPushMsg msg) {
            NotifyUtil.showOnlyNotification(msg.getContent());
        }
    },

    Account_Attach_Device(PuddingPushConstant.MSG_TYPE_ACCOUNT_ATTACH_DEVICE, true, R.string.notification_content_account_attach_device) {
        @Override
        public void showNotification(Context context, PuddingPushMsg msg) {
            // The member-invite broadcast is sent only when Util.isOpen() returns true; the
            // notification is shown either way.
            if (Util.isOpen()) {
                IntentUtil.sendInvateMemberSuccessBroadCast(context, msg.getContent());
            }
            NotifyUtil.showAccountNotification(msg.getNotificationMsg(), true);
        }
    },

    Account_Detach_Device(PuddingPushConstant.MSG_TYPE_ACCOUNT_DETACH_DEVICE, true, R.string.notification_content_account_detach_device) {
        @Override
        public void showNotification(Context context, PuddingPushMsg msg) {
            // The master is removed locally before notifying, so showAccountNotification counts
            // one fewer master; with none left a logged-in user is sent to PreAddPuddingActivity.
            AccountUtil.delMasterDetail(AccountUtil.getMasterById(msg.getMcid()));

            if (Util.isOpen()) {
                IntentUtil.sendRemoveMemberSuccessBroadCast(context, msg.getContent());
            }

            NotifyUtil.showAccountNotification(msg.getNotificationMsg(), false);
        }
    },

    Account_Admin_changed(PuddingPushConstant.MSG_TYPE_ACCOUNT_ADMIN_CHANGED, true, R.string.notification_content_account_admin_changed) {
        @Override
        public void showNotification(Context context, PuddingPushMsg msg) {
            Intent intent = new Intent(context, MemberManagerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            NotifyUtil.showNotificationWithIntent(msg.getNotificationMsg(), intent, NotifyUtil.NOTIFIER_NOMAL_ID);
        }
    },

    /**
     * No notification and resource id 0; onReceiveNewMessage reads getContent only when
     * isNeedShowNotification is true, so this type is only dispatched to listeners.
     */
    Player_State_Changed(PuddingPushConstant.MSG_TYPE_PLAYER_STATE_CHANGED, false, 0),

    IM_New_Message(PuddingPushConstant.MSG_TYPE_IM_NEW_MESSAGE, true, R.string.notification_content_im_new_message) {
        @Override
        public void showNotification(Context context, PuddingPushMsg msg) {
            NotifyUtil.showIMMessageNotification(context, msg.getNotificationMsg());
        }
    };

    private int id;
    private int contentResourceId;
    private boolean needShowNotification;

    private EPushMessageType(int _id, boolean isNotification, int resId) {
        this.id = _id;
        this.needShowNotification = isNotification;
        this.contentResourceId = resId;
    }

    public void showNotification(Context context, PuddingPushMsg msg) {

    }

    public String getContent(Context context) {
        return context.getString(contentResourceId);
    }

    public int getId() {
        return id;
    }

    public boolean isNeedShowNotification() {
        return needShowNotification;
    }

    /**
     * Linear scan over values() returning the first constant whose id equals type, or null for an
     * unknown id; the ids in use are all distinct, so for example 6000 yields IM_New_Message.
     */
    public static EPushMessageType getMessageTypeByType(int type) {
        for (EPushMessageType messageType : EPushMessageType.values()) {
            if (messageType.getId() == type) {
                return messageType;
            }
        }
        return null;
    }

}
