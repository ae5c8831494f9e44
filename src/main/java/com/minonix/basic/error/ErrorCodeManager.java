/*
 * Maps server error codes to display message strings. The public int constants name each code, and
 * the private strings hold the texts. A static initializer fills one shared HashMap once, and
 * getErrorMsg is the only lookup. Several codes share one message, so a text alone does not
 * identify its code. All 39 codes are distinct values, and 37 of them are registered. CODE_SUCCESS
 * and CODE_LEAST_TWO_CHAR have no entry, so looking them up gives null.
 */
package com.minonix.basic.error;

import java.util.HashMap;
import java.util.Map;

public class ErrorCodeManager {

    // success
    public static final int CODE_SUCCESS = 0;// 成功

    // common error
    public static final int CODE_SERVER_WENT_WRONG_CODE_OTHER = 500;
    public static final int CODE_CHECK_PARAM_FAIL = -12;// 检查请求参数失败
    public static final int CODE_PARAM_LACK = -11; // 请求数据中的缺少参数或者格式不正确
    /**
     * Both this and CODE_ACT_ERROR map to the same missing-or-malformed parameter message as -11
     * and -12.
     */
    public static final int CODE_LACK_ACTION = -391; // 接口类型格式不正确
    public static final int CODE_ACT_ERROR = -533; // 接口类型格式不正确
    public static final int CODE_SERVER_WENT_WRONG = -2;
    public static final int CODE_NOT_HAVE_RESOURCE = -535;// 找不到资源
    public static final int CODE_NOT_SUPPOTT_ACTION = -22;// 此接口不支持 (前端：此接口不支持，请使用其他接口)
    public static final int CODE_VALID_TIMEOUT_OR_NOTRIGHT = -30; // 验证码超时或无效，请重新获取
    public static final int CODE_MASTER_APP_UPDATE = -800; // 当前版本过低，建议升级到最新版本，才可以使用该功能
    public static final int CODE_MASTER_IS_LOCK = -701;// 设备已被锁住，请解锁后再试
    public static final int CODE_MASTER_IS_OLDER_VERSION = -9999;// 请升级设备版本后操作






    // login error
    public static final int CODE_UPDATE_NOT_NEED = -4;// 登录接口中的不需要登录（点击升级）
    /**
     * The two token codes carry different texts: -602 gets the plain invalid-or-expired message,
     * while -102 gets the logged-in-elsewhere one.
     */
    public static final int CODE_TOKEN_IS_HAS_OTHERS_LOGIN = -102; // Token失效或过期 (前端：您的账号在其他地方上登录导致token失效)

    // other error
    public static final int CODE_TOKEN_IS_INVALIDATE_OR_TIMEOUT = -602; // Token失效或过期
    /**
     * From here through CODE_INTERFACE_ERROR, every code maps to the generic server-went-wrong
     * message.
     */
    public static final int CODE_CHECK_TYPE_ERROR = -16;
    public static final int CODE_LACK_INTERFACE = -15;
    public static final int CODE_SERVICE_ERROR_CALL = -538;
    public static final int CODE_PUSH_SERVER_ERROR = -60; //推送服务任务提交失败
    public static final int CODE_TOO_MANY_PARAM = -541;
    public static final int CODE_PUSH_MSG_TO_DEVICE_ERROR = -323; //调用推送服务提交任务超时
    public static final int CODE_OTHER_UNUSUAL = -603;
    public static final int CODE_INTERFACE_ERROR = -81;
    /**
     * Not registered in the map, so getErrorMsg(-302) returns null and callers need their own
     * text.
     */
    public static final int CODE_LEAST_TWO_CHAR = -302; // 至少2个中文或4个英文或数字
    /**
     * Sits next to CODE_MASTER_IS_OLDER_VERSION (-9999) in value, but each of these three codes
     * has its own message.
     */
    public static final int CODE_MASTER_NOT_SUPPORT_ROTATE = -10001;// 请插入电源后，再控制设备转动
    public static final int CODE_MASTER_IS_ON_DORMANC_PAST = -10000;// 设备已休眠，请摘下休眠贴

    public static final int CODE_MASTER_IS_OFFLINE = -321;// 设备不在线，请确认设备是否开机

    public final static int CODE_USER_NOT_BIND_WITH_MC = -312; // 您没有绑定此设备
    public final static int CODE_ALEADY_BIND_MAINCTRL = -314;// 您已绑定该设备

    public static final int CODE_DB_NOT_HAVE_DATA = -5;// 数据库查询没有找到符合条件的数据
    public static final int CODE_INVITE_TOO_MANY_TIMES = -320;

    /**
     * Network-failure code -502, mapped to its own network message.
     */
    public static final int CODE_NET_BAD = -502; // 网络连接异常


    public static final int CODE_MASTER_IS_NOT_MUSIC = -1100; // 播放的歌单已没有上一首或下一首

    public static final int CODE_PLUS_NOT_SUPPORT = -559; // 设备暂时不支持此服务



    //------- user error code ---------
    // sign in
    public static final int CODE_PHONE_NOT_REGISTED = -110;
    public static final int CODE_PHONE_PWD_NOT_MATCH = -111;
    public final static int CODE_PHONE_REGISTED = -115;


    //录音内容已存在
    public static final int CODE_THE_SAME_CHAT_ALREADY_EXIST = -345;

    /**
     * Filled only by the static block below and read only through getErrorMsg. Each code key
     * appears once, so no put overwrites another.
     */
    private static Map<Integer, String> errCodeAndMsgMap = new HashMap<Integer, String>();

    private static final String MSG_USER_NOT_BIND_WITH_MC = "您没有绑定此设备";
    private static final String MSG_ALEADY_BIND_MAINCTRL = "您已绑定该设备";
    private static final String MSG_INVITE_TOO_MANY_TIMES = "邀请太频繁,请等会再试";
    private static final String MSG_MASTER_IS_OFFLINE = "设备不在线，请确认设备是否开机";
    private static final String MSG_MASTER_IS_OLDER_VERSION = "请升级设备版本后操作！";
    private static final String MSG_MASTER_IS_LOCK = "设备已被锁住，请解锁后再试";
    private static final String MSG_MASTER_APP_UPDATE = "当前版本过低，建议升级到最新版本，才可以使用该功能";
    private static final String MSG_MASTER_NOT_SUPPORT_ROTATE = "请插入电源后，再控制设备转动";
    private static final String MSG_MASTER_IS_ON_DORMANC_PAST = "设备已休眠，请摘下休眠贴";
    private static final String MSG_NET_BAD = "网络连接异常";
    private static final String MSG_PLUS_NOT_SUPPORT = "设备暂时不支持此服务";

    //--------common error msg -————-------
    private static final String MSG_INTERFACE_NO_SUPPORT = "此接口不支持，请使用其他接口";
    private static final String MSG_DB_NOT_HAVE_DATA = "数据库查询没有找到符合条件的数据";
    private static final String MSG_THE_SAME_CHAT_ALREADY_EXIST = "设备已收录相同的问题和答案";

    //--------other msg -------
    private static final String MSG_TOKEN_IS_INVALIDATE_OR_TIMEOUT = "token过期或无效";
    private static final String MSG_MSG_TOKEN_IS_INVALIDATE = "因为账号在其他设备上已经登录造成token无效，请重新登录";
    /**
     * Shared by four codes: -11, -391, -533 and -12.
     */
    private static final String MSG_PARAM_ERROR = "请求数据中的缺少参数或者格式不正确";
    /**
     * Shared by eleven codes: 500, -2, -4, and the eight codes declared from CODE_CHECK_TYPE_ERROR
     * to CODE_INTERFACE_ERROR.
     */
    private static final String MSG_SERVER_WENT_WRONG = "服务器内部异常，请稍后再试";
    private static final String MSG_NOT_HAVE_RESOURCE = "资源不存在";
    private static final String MSG_PHONE_NOT_REGISTED = "手机号没有注册";
    private static final String MSG_PHONE_PWD_NOT_MATCH = "您输入的密码有误";
    private static final String MSG_VALID_TIMEOUT_OR_NOTRIGHT = "验证码超时或无效，请重新获取";
    private static final String MSG_PHONE_REGISTED = "该手机已经注册，请直接登陆";
    private static final String MSG_MASTER_IS_NOT_MUSIC = "播放的歌单已没有上一首或下一首";

    static {
        // common error msg
        errCodeAndMsgMap.put(CODE_PARAM_LACK, MSG_PARAM_ERROR);
        errCodeAndMsgMap.put(CODE_LACK_ACTION, MSG_PARAM_ERROR);
        errCodeAndMsgMap.put(CODE_ACT_ERROR, MSG_PARAM_ERROR);
        errCodeAndMsgMap.put(CODE_CHECK_TYPE_ERROR, MSG_SERVER_WENT_WRONG);
        errCodeAndMsgMap.put(CODE_INTERFACE_ERROR, MSG_SERVER_WENT_WRONG);
        errCodeAndMsgMap.put(CODE_LACK_INTERFACE, MSG_SERVER_WENT_WRONG);
        errCodeAndMsgMap.put(CODE_OTHER_UNUSUAL, MSG_SERVER_WENT_WRONG);
        errCodeAndMsgMap.put(CODE_SERVICE_ERROR_CALL, MSG_SERVER_WENT_WRONG);
        errCodeAndMsgMap.put(CODE_PUSH_SERVER_ERROR, MSG_SERVER_WENT_WRONG);
        errCodeAndMsgMap.put(CODE_TOO_MANY_PARAM, MSG_SERVER_WENT_WRONG);
        errCodeAndMsgMap.put(CODE_PUSH_MSG_TO_DEVICE_ERROR,
                MSG_SERVER_WENT_WRONG);
        errCodeAndMsgMap.put(CODE_MASTER_IS_NOT_MUSIC, MSG_MASTER_IS_NOT_MUSIC);
        errCodeAndMsgMap.put(CODE_NOT_HAVE_RESOURCE, MSG_NOT_HAVE_RESOURCE);
        errCodeAndMsgMap.put(CODE_NOT_SUPPOTT_ACTION,
                MSG_INTERFACE_NO_SUPPORT);
        errCodeAndMsgMap.put(CODE_MASTER_APP_UPDATE, MSG_MASTER_APP_UPDATE);
        errCodeAndMsgMap.put(CODE_MASTER_IS_LOCK, MSG_MASTER_IS_LOCK);

        errCodeAndMsgMap
                .put(CODE_MASTER_IS_OLDER_VERSION, MSG_MASTER_IS_OLDER_VERSION);

        // login error msg
        errCodeAndMsgMap.put(CODE_CHECK_PARAM_FAIL, MSG_PARAM_ERROR);
        errCodeAndMsgMap.put(CODE_SERVER_WENT_WRONG, MSG_SERVER_WENT_WRONG);
        errCodeAndMsgMap.put(CODE_UPDATE_NOT_NEED, MSG_SERVER_WENT_WRONG);

        errCodeAndMsgMap.put(CODE_PHONE_NOT_REGISTED, MSG_PHONE_NOT_REGISTED);
        errCodeAndMsgMap.put(CODE_PHONE_PWD_NOT_MATCH, MSG_PHONE_PWD_NOT_MATCH);
        errCodeAndMsgMap.put(CODE_VALID_TIMEOUT_OR_NOTRIGHT, MSG_VALID_TIMEOUT_OR_NOTRIGHT);

        errCodeAndMsgMap.put(CODE_PHONE_REGISTED, MSG_PHONE_REGISTED);

        // other msg
        errCodeAndMsgMap.put(CODE_TOKEN_IS_INVALIDATE_OR_TIMEOUT,
                MSG_TOKEN_IS_INVALIDATE_OR_TIMEOUT);
        errCodeAndMsgMap.put(CODE_TOKEN_IS_HAS_OTHERS_LOGIN,
                MSG_MSG_TOKEN_IS_INVALIDATE);

        errCodeAndMsgMap.put(CODE_DB_NOT_HAVE_DATA, MSG_DB_NOT_HAVE_DATA);

        errCodeAndMsgMap
                .put(CODE_MASTER_IS_OFFLINE, MSG_MASTER_IS_OFFLINE);

        errCodeAndMsgMap.put(CODE_ALEADY_BIND_MAINCTRL, MSG_ALEADY_BIND_MAINCTRL);
        errCodeAndMsgMap.put(CODE_USER_NOT_BIND_WITH_MC, MSG_USER_NOT_BIND_WITH_MC);
        errCodeAndMsgMap.put(CODE_NET_BAD, MSG_NET_BAD);

        errCodeAndMsgMap.put(CODE_INVITE_TOO_MANY_TIMES, MSG_INVITE_TOO_MANY_TIMES);
        errCodeAndMsgMap.put(CODE_THE_SAME_CHAT_ALREADY_EXIST, MSG_THE_SAME_CHAT_ALREADY_EXIST);

        errCodeAndMsgMap.put(CODE_SERVER_WENT_WRONG_CODE_OTHER, MSG_SERVER_WENT_WRONG);
        errCodeAndMsgMap.put(CODE_MASTER_NOT_SUPPORT_ROTATE, MSG_MASTER_NOT_SUPPORT_ROTATE);

        // plus error msg
        errCodeAndMsgMap.put(CODE_MASTER_IS_ON_DORMANC_PAST, MSG_MASTER_IS_ON_DORMANC_PAST);
        // Last entry. A new code needs both a constant and a put here, or its lookup returns null.
        errCodeAndMsgMap.put(CODE_PLUS_NOT_SUPPORT, MSG_PLUS_NOT_SUPPORT);
    }

    /**
     * Boxes errcode to an Integer and returns the registered text, or null when the code is
     * absent. For example, -533 gives MSG_PARAM_ERROR, while -302 and 0 give null, so callers must
     * handle null before display.
     */
    public static String getErrorMsg(int errcode) {
         return errCodeAndMsgMap.get(errcode);
    }

}
