/*
 * Maps numeric server and device error codes to user-facing message text. getErrorMsg asks the
 * shared ErrorCodeManager first and consults the local table only when that yields nothing, so
 * local entries fill gaps and never override the manager. Two local entries are string resources
 * read during class initialization; the rest are fixed strings.
 */
package com.minonix.rtoyapp.network;

import android.text.TextUtils;

import com.minonix.appcommon.BaseApplication;
import com.minonix.basic.error.ErrorCodeManager;
import com.minonix.rtoyapp.R;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 错误码中的提示内容统一弄成自己的
 */

public class ErrorCodeData {

	/**
	 * Codes -102, -12, -2 and -302 have no entry in the local map, so their text comes from
	 * ErrorCodeManager alone.
	 */
	public static final int ALEADY_BIND_MAINCTRL_CODE = -314; // 已经绑定了该布丁
	public static final int TOKEN_IS_HAS_OTHERS_LOGIN_CODE = -102;
	public static final int NET_BAD_CODE = -5001;
	public static final int PHONE_NOT_REGISTED_CODE = -110;
	public static final int PHONE_REGISTED_CODE = -115;
	public static final int MASTER_IS_OFFLINE_CODE = -321;
	public static final int CHECK_PARAM_FAIL_CODE = -12;// 参数不全，导致检验错误
	public static final int USER_NOT_BIND_WITH_MC_CODE = -312;
	public static final int TOKEN_IS_INVALIDATE_OR_TIMEOUT_CODE = -602; // token过期

	public static final int MASTER_NOT_SUPPORT_ROTATE = -10001; // 未插电源时不支持远程转动
	public static final int MASTER_IS_ON_DORMANC_PAST = -10000; // 远程转动时，机器人处于休眠状态
	public static final int MASTER_IS_OLDER_VERSION = -9999;
	/**
	 * Positive twin of -9999 with the same text, so either sign of that code resolves alike.
	 */
	public static final int MASTER_IS_OLDER_VERSION_ = 9999;
	public static final int MASTER_IS_LOCK = -701; // 机器被锁
	public static final int MASTER_APP_UPDATE = -800; // 版本过低，建议升级

	public static final int PLUS_NOT_SUPPORT = -559;

	public static final int VALID_TIMEOUT_OR_NOTRIGHT_CODE = -30;
	public static final int SERVER_WENT_WRONG_CODE_OTHER = 500;
	public static final int SERVER_WENT_WRONG_CODE = -2;
	public static final int LEAST_TWO_CHAR_CODE = -302;
	public static final int INVITE_TOO_MANY_TIMES_CODE = -320;

	public static final int THE_SAME_CHAT_ALREADY_EXIST_CODE = -345;
	public static final int PHONE_PWD_NOT_MATCH_CODE = -111;

	/**
	 * Read from the application's resources at class initialization, so BaseApplication.mApp must
	 * be set before this class is first touched. These fields come before the static block because
	 * static initializers run in textual order.
	 */
	private static final String offlineMsg = BaseApplication.mApp.getResources().getString(R.string.master_off_line);
	private static final String networkDisableMsg = BaseApplication.mApp.getResources().getString(
			R.string.network_disable);

	private static Map<Integer, String> errorMsgMap = new HashMap<>();
	static {
		errorMsgMap.put(MASTER_APP_UPDATE, "当前版本过低，建议升级到最新版本，才可以使用该功能");
		errorMsgMap.put(MASTER_IS_LOCK, "布丁已被锁住，请解锁后再试");
		errorMsgMap.put(MASTER_IS_OLDER_VERSION, "请升级布丁机器人版本后操作！");
		errorMsgMap.put(MASTER_IS_OLDER_VERSION_, "请升级布丁机器人版本后操作！");
		errorMsgMap.put(PHONE_NOT_REGISTED_CODE, "手机号没有注册");
		errorMsgMap.put(PHONE_PWD_NOT_MATCH_CODE, "您输入的密码有误");
		errorMsgMap.put(VALID_TIMEOUT_OR_NOTRIGHT_CODE, "验证码超时或无效，请重新获取");
		errorMsgMap.put(PHONE_REGISTED_CODE, "该手机已经注册，请直接登陆");
		errorMsgMap.put(TOKEN_IS_INVALIDATE_OR_TIMEOUT_CODE, "token过期或无效");
		errorMsgMap.put(MASTER_IS_OFFLINE_CODE, offlineMsg); // 布丁不在线
		errorMsgMap.put(ALEADY_BIND_MAINCTRL_CODE, "您已绑定该布丁"); // 已经绑定了该布丁
		errorMsgMap.put(USER_NOT_BIND_WITH_MC_CODE, "您没有绑定此布丁");
		errorMsgMap.put(NET_BAD_CODE, networkDisableMsg);
		errorMsgMap.put(INVITE_TOO_MANY_TIMES_CODE, "邀请太频繁,请等会再试");
		errorMsgMap.put(THE_SAME_CHAT_ALREADY_EXIST_CODE, "布丁已收录相同的问题和答案");
		errorMsgMap.put(SERVER_WENT_WRONG_CODE_OTHER, "服务器异常，请稍后再试");
		errorMsgMap.put(MASTER_NOT_SUPPORT_ROTATE, "请插入电源后，再控制布丁转动");
		errorMsgMap.put(MASTER_IS_ON_DORMANC_PAST, "布丁已休眠，请摘下休眠贴");
		errorMsgMap.put(PLUS_NOT_SUPPORT, "布丁豆豆暂时不支持互动故事点播");
	}

	/**
	 * Returns the manager's text when it is non-empty, otherwise the local map's value, and null
	 * when neither knows the code. For example, -321 gets the local offline string only if the
	 * manager gives null or an empty string for it.
	 */
	public static String getErrorMsg(int key) {
		// 先读ErrorCodeManager中定义的错误码信息
		String errorMsg = ErrorCodeManager.getErrorMsg(key);

		if (TextUtils.isEmpty(errorMsg)) {
			// 如果为空,从本地自己的错误码map中再读一次
			errorMsg = errorMsgMap.get(key);
		}

		return errorMsg;
	}
}
