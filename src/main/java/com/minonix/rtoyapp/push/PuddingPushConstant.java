/*
 * Integer codes for push message types; the MSG_TYPE_ group supplies the ids of EPushMessageType,
 * and the MSGTYPE_ group, including negative values, names message-center kinds. Several codes
 * appear under two names with the same value.
 */
package com.minonix.rtoyapp.push;

public class PuddingPushConstant {

    /**
     * Shares 89 with MSGTYPE_ALARM_MASTER_NO_POWER, so both names match the same incoming push.
     */
    public static final int MSG_TYPE_DEVICE_LOWER_POWER = 89;
    public static final int MSG_TYPE_DEVICE_UPDATE_SUCCESSFUL = 1020;
    public static final int MSG_TYPE_DEVICE_UPDATE_FAILURE = 1021;
    /**
     * Shares 66 with MSGTYPE_INVATE_PASSIVE.
     */
    public static final int MSG_TYPE_ACCOUNT_ATTACH_DEVICE = 66;
    /**
     * Shares 71 with MSGTYPE_REMOVE_MEMBER.
     */
    public static final int MSG_TYPE_ACCOUNT_DETACH_DEVICE = 71;
    public static final int MSG_TYPE_ACCOUNT_ADMIN_CHANGED = 82;
    /**
     * Shares 88 with MSGTYPE_HOMEPAGE_STATE_UPDATE_FROM_MASTER.
     */
    public static final int MSG_TYPE_PLAYER_STATE_CHANGED = 88;
    /**
     * Id of EPushMessageType.IM_New_Message, which PushMessageManager also passes to its chat
     * handling.
     */
    public static final int MSG_TYPE_IM_NEW_MESSAGE = 6000;
    public static final int MSGTYPE_PUSH_MAIN = 1;

    public static final int MSGTYPE_ALARM_MASTER_NO_POWER = 89;
    public static final int MSGTYPE_BABY_VIDEO = 1031;
    public static final int MSGTYPE_VIDEO_CALL_INCOMING = 2008;

    /**通知中心; 接收getui push消息的类型定义*/

    //1. 闹钟通知
    public static final int MSGTYPE_ALARM = 78;

    //2. 家圈动态语音
    public static final int MSGTYPE_FALIMY_DYNAMICS_VOICE = 105;

    //3. 智能识别家圈动态语音
    /**3.1 智能识别家圈动态语音 客服*/
    public static final int MSGTYPE_CUSTOMER_FAMILY_DYNAMICS = -2;
    /**3.2 智能识别家圈动态语音 视频客服*/
    public static final int MSGTYPE_CUSTOMER_FAMILY_DYNAMICS_VOIDCE = -3;
    /**3.3 智能识别家圈动态语音 时间*/
    public static final int MSGTYPE_CUSTOMER_TIME = -1;
    /**3.3 智能识别家圈动态语音 语音转化为文字*/
    public static final int MSGTYPE_CUSTOMER_FAMILY_DYNAMICS_TEXT = -4;

    //4. 动态语音
    public static final int MSGTYPE_FALIMY_DYNAMICS = 102;

    //无自动设防（微行动）
    public static final int MSGTYPE_ALARM_MOVE = 9;

    //添加成员后通知被动
    public static final int MSGTYPE_INVATE_PASSIVE = 66;

    public static final int MSGTYPE_ONLY_SHOW_NOTIFY = 2000;//仅仅显示通知栏
    public static final int MSGTYPE_PUSH_URL = 2; //push中含链接
    public static final int MSGTYPE_SHOW_NOTIFY_AND_MSG = 2001;//显示通知栏和更新消息列表
    /**
     * Same values, 1020 and 1021, as MSG_TYPE_DEVICE_UPDATE_SUCCESSFUL and
     * MSG_TYPE_DEVICE_UPDATE_FAILURE.
     */
    public static final int MSGTYPE_PUSH_ID_FORCE_UPDATE_SECCESS = 1020;
    public static final int MSGTYPE_PUSH_ID_FORCE_UPDATE_FAILED = 1021;
    public static final int MSGTYPE_REMOVE_MEMBER = 71; //成员被移除
    public static final int MSGTYPE_HOMEPAGE_STATE_UPDATE_FROM_MASTER = 88;//主界面状态从主人机返回
    public static final int MSGTYPE_HOMEPAGE_STATE_UPDATE = 87;//主界面状态更新
    public static final int MSGTYPE_ALARM_AUTO_DEFENSE_ON = 63; //自动设防模式开启
    public static final int MSGTYPE_ALARM_AUTO_DEFENSE_OFF = 64; //自动设防模式关闭
    public static final int MSGTYPE_APP_DIAGNOSIS = 2005;//拨打设备诊断电话

    public static final int MASTER_SEND_VIDEO = 2003;//主人机发的视频请求

    public static final int MASTER_WECHA = 1030;//主人机发的微语

    public static final int MSGTYPE_OPERATE = 1032;//操作类型
    public static final int MSGTYPE_ROTATE_NONPLUS = 84;//无自东确认设防

}
