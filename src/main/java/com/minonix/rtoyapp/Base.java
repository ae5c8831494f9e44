/*
 * Holds the app's shared constants and has no methods or state: request path and action strings,
 * broadcast action names, intent extra keys, command names sent to the device, and small int
 * codes. Other classes read these static final fields by name, so a sender and a receiver, or a
 * request builder and its caller, agree only when both use the same field. Every field here is a
 * compile-time constant, so Java copies its value into each class that reads it, and a changed
 * value takes effect in those classes only after they are recompiled too.
 */
package com.minonix.rtoyapp;

/**
 * 定义了一些程序中所需要使用到得常量，请尽量词啊么这里统一管理
 */
public class Base {

    /**
     * The three RESOURCE_TYPE values are short, distinct lowercase tags. They are compared as
     * exact text, so a differently cased tag such as "MES" would not match.
     */
    public static final String RESOURCE_TYPE_MES = "mes";
    public static final String RESOURCE_TYPE_CLS = "cls";
    public static final String RESOURCE_TYPE_MOD = "mod";

    /**
     * Both suffixes carry their leading dot, so they are appended straight to a base name: "rec" +
     * VOICE_TEMP_SUFFIX gives "rec.temp", and "rec" + VOICE_SUFFIX gives "rec.wav". Adding another
     * dot would give "rec..wav".
     */
    public static final String VOICE_TEMP_SUFFIX = ".temp";
    public static final String VOICE_SUFFIX = ".wav";

    /**
     * A whole file name that already includes its .mp3 extension, unlike the suffix constants
     * above, which are only the tail of a name.
     */
    public static final String REQUEST_VIDEO_VOICE = "requestvideo.mp3";

    /** BaseActivity 中使用到的常量，用于发送广播显示登录界面 */
    public static final String ACTION_BROADCAST_SHOW_LOGIN = "com.minonix.rtoy.action.showLogin";
    /**
     * These two are extra keys, not actions, and each value equals its own field name, as with
     * most EXTRA_ keys in this class. The broadcast action above them uses the
     * com.minonix.rtoy.action prefix that every broadcast action here shares.
     */
    public static final String EXTRA_LOGOUT = "EXTRA_LOGOUT";
    public static final String EXTRA_START_LOGIN_FOR_LOGOUT = "EXTRA_START_LOGIN_FOR_LOGOUT";

    /** 使用BaseActivity 中使用到的常量，用于发送广播显示主界面 */
    public static final String ACTION_BROADCAST_SHOW_HOME = "com.minonix.rtoy.action.showHome";

    /**
     * Like ACTION_BROADCAST_TOKEN_TIMEOUT, this action sits under the action.token segment rather
     * than action.receiver. An action string matches only its exact value, so a listener for one
     * of the two never sees the other.
     */
    public static final String ACTION_BROADCAST_TOKEN_HAS_OTHER_LOGIN = "com.minonix.rtoy.action.token.has_other_login";

    /**broadcast receiver 家庭成员 */
    public static final String ACTION_BROADCAST_INVITE_MEMBER = "com.minonix.rtoy.action.receiver.inviteMember";
    /**broadcast receiver 删除成员 */
    public static final String ACTION_BROADCAST_REMOVE_MEMBER = "com.minonix.rtoy.action.receiver.removeMember";
    /**broadcast receiver 切换布丁 */
    public static final String ACTION_BROADCAST_SWITCH_MASTER = "com.minonix.rtoy.action.receiver.switchMaster";
    /**broadcast receiver 更新首页数据 */
    public static final String ACTION_BROADCAST_UPDATE_HOMEDATA = "com.minonix.rtoy.action.receiver.updatehome";
    /** broadcast receiver 布丁sdk Toast提示信息 */
    public static final String ACTION_BROADCAST_ROTATE_NONPLUS = "com.minonix.rtoy.action.receiver.rotatePlus";
    /** broadcast receiver 设备没有绑定的时候发送此广播 */
    public static final String ACTION_BROADCAST_MAC_NOT_BIND = "com.minonix.rtoy.action.receiver.macNotBind";
    /** broadcast receiver 本地网络状态变化 */
    public static final String ACTION_BROADCAST_NET_CHANGEED = "com.minonix.rtoy.action.receiver.netChanged";
    /**broadcast receiver 本地布丁在线并绑定 */
    public static final String ACTION_BROADCAST_STATE_CHANGE_PUSH_INCOMING = "com.minonix.rtoy.action.receiver_state_change_push_incoming";
    /**broadcast receiver 关闭除登录界面之外的所有界面 */
    public static final String ACTION_BROADCAST_FINISH_ACTIVITY = "com.minonix.rtoy.action.receiver.finishActivity";

    /**broadcast receiver 家庭动态消息 */
    public static final String ACTION_BROADCAST_FAMILY_DYNAMICS = "com.minonix.rtoy.action.receiver.familydynamics";

    /**broadcast receiver token过期*/
    public static final String ACTION_BROADCAST_TOKEN_TIMEOUT = "com.minonix.rtoy.action.token.timeout";

    /**broadcast 更新已切换绑定的名称*/
    public static final String ACTION_BROADCAST_CHANGE_MASTER_NAME = "com.minonix.rtoy.action.ChangeMasterName";

    /**broadcast 更新已切换当前布丁*/
    public static final String ACTION_BROADCAST_CHANGE_CURRENT_MASTER = "com.minonix.rtoy.action.ChangeCurrentMaster";
    /** 强制布丁升级成功 **/
    public static final String ACTION_BROADCAST_MASTER_FORCE_UPDATE_SUCCESS = "com.minonix.rtoy.action.receiver.master.force_update_success";
    /** 强制布丁升级失败 **/
    public static final String ACTION_BROADCAST_MASTER_FORCE_UPDATE_FAILED = "com.minonix.rtoy.action.receiver.master.force_update_failed";

    /** broadcast receiver 将家庭动态中未读数量更新 */
    public static final String ACTION_BROADCAST_UPDATE_MESSAGE_HINT= "com.minonix.rtoy.action.receiver.update.message.hint";

    /**
     * A key whose value equals its name. The string is the only link between the code that writes
     * it and the code that reads it, so both must use this field.
     */
    public static final String ACTIVITY_FORM_SERVICE = "ACTIVITY_FORM_SERVICE";

    /**
     * 选择 true 的 标识
     */
    public static final int TRUE = 1;

    /**
     * The CONFIG_NETWORK_ codes are 0, 1 and 2 and are distinct. TRUE and FALSE, declared around
     * them, form a separate set whose values 1 and 0 overlap these, so the two sets must not share
     * one variable.
     */
    public static final int CONFIG_NETWORK_ADD_PUDDONGPLUS = 0;

    public static final int CONFIG_NETWORK_ADD_MASTER = 1;

    public static final int CONFIG_NETWORK_CHANGE_WIFI = 2;

    /**
     * 选择 false 的 标识
     */
    public static final int FALSE = 0;

    /**
     * 选择 错误 的 标识
     */
    public static final int ERROR = -1;

    /**
     * Begins with '?', so appending it to a path starts the query string, and ends with '=', so
     * the request id follows directly: path + BASE_REQID + "42" gives path?*reqid*=42. The
     * asterisks are literal characters of the parameter name as written here.
     */
    public static final String BASE_REQID = "?*reqid*=";

    /**
     * PARAM_JSON and PARAM_FILE are distinct lowercase parameter names, so a request can carry
     * both without one overwriting the other.
     */
    public static final String PARAM_JSON = "json";

    public static final String PARAM_FILE = "file";

    /**
     * 收藏主题类型
     */
    // 收藏主题
    public static final String FAV_BIND_TYPE = "device";
    /**
     * 点击事件 标识
     */
    public static final int DIALOG_CLICK_CONFIRM = 1;
    /**
     * DIALOG_CLICK_ codes run 1 to 4, each distinct, and none of them is 0, so a zero value
     * matches no click kind.
     */
    public static final int DIALOG_CLICK_CANCEL = 2;
    public static final int DIALOG_CLICK_DISMISS = 3;
    public static final int DIALOG_CLICK_OTHER = 4;

    // 语音快捷指令替换"快捷指令"、"快捷"字段
    public static final String URL_ACTION_HOMEPAGE_COMMAND = "user/shortcut";

    /** 系统热词 */
    public static final String URL_ACTION_VOICE_FUN = "voice/fun";// 用于获取语音帮助列表
    /**
     * URL_ACTION_ values are written without a leading slash, and several contain their own '/'
     * segment, such as "share/make". Most URL_PATH_ values begin with '/'. Code that joins the two
     * must keep to this difference so that no slash is doubled or dropped.
     */
    public static final String URL_ACTION_VALID_CODE = "newcode";// 获取验证码
    public static final String URL_ACTION_SHARE_MAKE = "share/make";// 获取分享连接
    public static final String URL_ACTION_SECURITY_TIME = "securitytime";// 设置布防时间段
    public static final String URL_ACTION_AUTO_DEFENSE = "autodefense";// 设置布防模式(手动自动都要设置)
    public static final String URL_ACTION_CHECK_REGIST = "user/isregist";// 检测手机号是否注册
    public static final String URL_ACTION_LOGIN = "login";// 登陆
    public static final String URL_ACTION_REGIST = "quickregist";// 注册
    public static final String URL_ACTION_RESET_PHONE = "resetphone";// 修改手机号
    /**
     * Its trailing comment ties it to app start; it is a separate string from URL_ACTION_LOGIN, so
     * reporting a push id and logging in are different actions.
     */
    public static final String URL_ACTION_RESET_PUSH_ID = "resetpushid";// 启动app上报设备pushId
    public static final String URL_ACTION_LOGOUT = "logout";// 退出登陆
    public static final String URL_ACTION_DELETE_USER = "deluser";// 注销用户
    public static final String URL_ACTION_UPDATE_USER_NAME = "username";// 修改用户名
    public static final String URL_ACTION_RESET_PWD = "resetpasswd";// 忘记密码
    public static final String URL_ACTION_UPDATE_PWD = "setpasswd";// 修改密码
    public static final String URL_ACTION_INVITE_USER = "invite"; // 添加家庭成员
    public static final String URL_ACTION_UPDATE_USER_PIC = "uploadimg"; // 修改用户头像
    public static final String URL_ACTION_UPLOAD_DIAGNOSIS = "uplogger"; //上传诊断日志

    /**
     * These are value tokens, not endpoint names. Two of them contain a hyphen and must be sent
     * exactly as written, since none equals any URL_ACTION_ string here.
     */
    public static final String VCODE_USAGE_REGIST_PHONE = "regist-phone"; // 获取验证码用于注册手机号
    public static final String VCODE_USAGE_MODIFY_PHONE = "modify-phone"; // 获取验证码用于修改用户的手机号码
    public static final String VCODE_USAGE_PASSWORD = "password"; // 密码找回

    public static final String URL_ACTION_TRANS_MGR = "transmgr"; // 创建布丁通信通道
    public static final String URL_ACTION_MASTER_STATUS = "status"; // 获取布丁状态信息
    public static final String URL_ACTION_MASTER_DETAIL = "detail"; // 获取布丁详情
    public static final String URL_ACTION_MASTER_SCENE = "scene/get"; // 获取布丁场景
    public static final String URL_ACTION_MASTER_INFO = "puddinfo"; // 获取布丁信息
    /**
     * Unlike its neighbours, this action has a common/ segment, which it shares with
     * URL_ACTION_COMMON_ASSOCIATION and URL_ACTION_COMMON_UPDATEINFO.
     */
    public static final String URL_ACTION_MASTER_MAX_VERSION = "common/max_version"; // 获取布丁最新可用版本信息
    public static final String URL_ACTION_UPDATE_MASTER_REMARK = "mctlname"; // 修改布丁名称
    public static final String URL_ACTION_DELETE_MASTER = "delmctl"; // 删除布丁

    /**
     * Two chat-response actions exist side by side: this one and URL_ACTION_GET_CHAT_NEW_RESPONSE
     * with the value "ttslist". They are different strings, so choosing one over the other changes
     * the endpoint named.
     */
    public static final String URL_ACTION_GET_CHAT_RESPONSE = "getchatresponse";
    public static final String URL_ACTION_GET_CHAT_NEW_RESPONSE = "ttslist";
    public static final String URL_ACTION_WALLOW_LIST = "wallow/list";// 获取儿歌列表
    /**
     * The value ends in "V2" with an uppercase V. Endpoint strings are matched as exact text, so
     * the case must be kept.
     */
    public static final String URL_ACTION_GET_MC_LIST = "getmclistV2";// 获取布丁组列表-2.0新接口
    public static final String URL_ACTION_STOP_RESOURCE = "resource/stop";// 停止资源播放
    public static final String URL_ACTION_SPLASH_SCREEN = "index/screen";// 闪屏页

    public static final String URL_ACTION_COMMON_ASSOCIATION = "common/association"; // 获取联想词
    public static final String URL_ACTION_PLAY_RESOURCE = "resource/play"; // 播放资源

    /**
     * URL_ACTION_GET_PLAY_LIST and URL_ACTION_GET_CLS_PLAY_LIST share the resource/ segment but
     * differ in their last part, list versus search_list.
     */
    public static final String URL_ACTION_GET_PLAY_LIST = "resource/list"; // 通用播放资源列表
    public static final String URL_ACTION_GET_CLS_PLAY_LIST = "resource/search_list"; // 搜索资源列表

    /**
     * 课程、专题及资源相关接口
     */
    // 获取播放的资源详情
    public static final String URL_ACTION_ADD_LESSON_PLAY = "lesson/play";
    // 获取资源课程简介
    public static final String URL_ACTION_ADD_LESSON_DETAIL = "lesson/detail";
    // 获取专题课程简介
    public static final String URL_ACTION_ADD_TOPIC_DETAIL = "topic/detail";
    // 获取资源专题(公开课)
    public static final String URL_ACTION_ADD_BILINGUAL_TOPIC = "bilingual/topic";
    // 提交意见反馈
    public static final String URL_ACTION_ADD_SUGGEST_INFO = "report";
    // 视频选择--国学视频、哄睡故事等
    public static final String URL_ACTION_RESOURCE_VIDEO = "resouces/video";
    // 视频专区列表
    public static final String URL_ACTION_CUSTOM_LIST = "custom/list";
    // 视频增加、删除、保存(排序)
    public static final String URL_ACTION_CUSTOM_SAVE = "custom/save";
    // 获取资源数据
    public static final String URL_ACTION_ALL_RESOURCE_DATA = "resource/good";

    // 配网与绑定接口
    public static final String URL_ACTION_GET_CONFIG_WIFI_RESULT = "mc/getWifiResult";
    /**
     * Starts with a qrcode/ segment, while URL_PATH_QRCODE further down is the path form "/qrcode"
     * with a leading slash.
     */
    public static final String URL_ACTION_BIND_BY_QRCODE = "qrcode/appbind";

    // 获取宝宝信息（昵称 宝宝照片等）
    public static final String URL_ACTION_GET_BABY_INFO = "users/getbaby";
    // 绑定宝宝信息
    public static final String URL_ACTION_ADD_BABY_INFO = "users/bindbaby";
    // 用户信息更新接口
    public static final String URL_ACTION_COMMON_UPDATEINFO = "common/updateinfo";

    // 绑定布丁
    public static final String URL_PATH_BIND_MASTER = "/mainctrls/mcbind";
    // 版本更新
    public static final String URL_PATH_UPDATE_VERSION = "/version";
    // 获取可更新的模块
    public static final String URL_PATH_GET_MASTER_FEATURE = "/update";
    // 获取可更新的模块地址
    public static final String URL_ACTION_GET_UPDATE_MASTER_FEATURE = "update/updatedmodules";

    /**
     * 家庭动态接口
     */
    public static final String URL_ACTION_ADD_FAMILY_DYNAMICS = "favorites/madd";// 家庭动态点赞
    /**
     * The family-dynamics like actions use favorites/madd and favorites/mdel, while the resource
     * collection actions further down use favorites/radd and favorites/rdel. The single letter
     * after the slash is the only thing that tells the two sets apart.
     */
    public static final String URL_ACTION_GET_FAMILY_DYNAMICS_LIST = "moment/list";// 获取家庭动态列表
    public static final String URL_ACTION_COLLECTION_DELETE_FAMILY_DYNAMICS = "favorites/mdel";// 取消家庭动态点赞
    public static final String URL_PATH_GET_FAMILY_DYNAMICS_LIST = "/mainctrls/moment";
    /**
     * This path equals URL_PATH_COLLECTION, "/users/favorites", so the two fields hold the same
     * string and compare equal.
     */
    public static final String URL_PATH_COLLECTION_FAMILY_DYNAMICS = "/users/favorites";

    public static final String URL_ACTION_GET_MSG_BY_TIME = "msg/gethistorybytime";// 获取消息列表
    public static final String URL_ACTION_MSG_DELETEMSG = "msg/deletemsg";// 删除消息
    public static final String URL_ACTION_HOMEPAGE_DATA = "index/app_plus_v3"; // 首页数据接口
    public static final String URL_ACTION_HOMEPAGE_DATA_S = "index/modules_v3"; // 首页模块数据接口
    public static final String URL_ACTION_HOMEPAGE_SELECT_DATA = "index/categorys"; // 家庭动态分类接口
    public static final String URL_ACTION_HOMEPAGE_MODULES_DATA = "index/menu"; // 首页菜单接口
    public static final String URL_PATH_USERS_PUDDING_HOME_SPLASH = "/home/screen";
    /**
     * DATA, VIDEO_DATA, MODULES_DATA and SELECT_DATA all hold "/home/index". Equal compile-time
     * strings are interned, so even == between them is true, and a value cannot show which of
     * these fields produced it.
     */
    public static final String URL_PATH_USERS_PUDDING_HOME_DATA = "/home/index";
    public static final String URL_PATH_USERS_PUDDING_HOME_VIDEO_DATA = "/home/index";
    public static final String URL_PATH_USERS_PUDDING_HOME_MODULES_DATA = "/home/index";
    public static final String URL_PATH_USERS_PUDDING_HOME_SELECT_DATA = "/home/index";
    /**
     * Like URL_PATH_USERS_PUDDING_HOME_SPLASH, this is its own path under /home, distinct from the
     * shared "/home/index".
     */
    public static final String URL_PATH_USERS_PUDDING_HOME_GUIDE = "/home/guide";// 指引

    // 拼装的广播各种TYPE类型
    public static final int MSGTYPE_CUSTOMER_FAMILY_DYNAMICS_VOIDCE = -3; // 用于家庭动态消息

    // URL 请求Path
    public static final String URL_PATH_REGIST = "/users/regist";
    public static final String URL_PATH_LOGIN = "/users/login";
    public static final String URL_PATH_USER_LOGOUT = "/users/logout";
    public static final String URL_PATH_UPDATE_USER_INFO = "/users/info";
    public static final String URL_PATH_UPDATE_USER_PASSWORD = "/users/password";
    public static final String URL_PATH_COLLECTION = "/users/favorites";
    public static final String URL_PATH_CHILDREN_ALARM = "/users/remind";
    /**
     * URL_PATH_GET_ACHIEVEMENT and URL_PATH_USERS_BABY both hold "/users/baby", so they are
     * interchangeable as strings.
     */
    public static final String URL_PATH_GET_ACHIEVEMENT = "/users/baby";
    public static final String URL_PATH_GET_LESSON = "/users/lesson";
    public static final String URL_PATH_USER_RESOURCE = "/users/resource";
    public static final String URL_PATH_UPLOAD_USER_IMAGE = "/users/upload";
    public static final String URL_PATH_MSG_LIST = "/messages/msglist";
    public static final String URL_PATH_AUTHCODE = "/users/authcode";
    public static final String URL_PATH_QRCODE = "/qrcode";
    /**
     * URL_PATH_HOMEPAGE_COMMAND is "/users/mctlcmd", while URL_PATH_MASTER_CMD below is
     * "/mainctrls/mctlcmd". They share a last segment but have different prefixes.
     */
    public static final String URL_PATH_HOMEPAGE_COMMAND = "/users/mctlcmd";
    public static final String URL_PATH_MASTER_DEVINFO = "/mainctrls/devinfo";
    public static final String URL_PATH_MCTL_INFO = "/mainctrls/mctlinfo";
    public static final String URL_PATH_MASTER_INFO = "/mainctrls/mctlgetter";
    /**
     * URL_PATH_NEW_TTS_CHAR_REAPONSE equals URL_PATH_MASTER_INFO, "/mainctrls/mctlgetter". The
     * same path is reached through either field.
     */
    public static final String URL_PATH_NEW_TTS_CHAR_REAPONSE = "/mainctrls/mctlgetter";
    public static final String URL_PATH_GET_RESPONSE = "/mainctrls/response";
    public static final String URL_PATH_INTERACTIVE_SAMPLE_STORY = "/mainctrls/interstory";
    public static final String URL_PATH_MASTER_CMD = "/mainctrls/mctlcmd";
    /**
     * URL_PATH_UPLOAD_BABY_IMAGE equals URL_PATH_UPDATE_USER_INFO, "/users/info", and not
     * URL_PATH_UPLOAD_USER_IMAGE, which is "/users/upload".
     */
    public static final String URL_PATH_UPLOAD_BABY_IMAGE = "/users/info";
    public static final String URL_PATH_USERS_BABY = "/users/baby";
    public static final String URL_PATH_USERS_CUSTOM = "/users/custom";
    // 用户ON-OFF配置
    public static final String URL_PATH_NIGHT_MODE = "/users/nightmode";
    // 用户ON-OFF配置
    public static final String URL_ACTION_NIGHT_MODE = "nightmode/set";
    // 用户绑定布丁组
    public static final String URL_PATH_USERS_GETBINDMCS = "/users/getbindmcs";
    // 用户分享
    public static final String URL_PATH_USERS_SHARE = "/users/share";
    // 历史记录
    public static final String URL_PATH_USERS_PUDDING_HISTORY = "/users/history";
    // 布防
    public static final String URL_PATH_MAINCTRLS_DEFENSE = "/mainctrls/defense";
    /**
     * Unlike most URL_PATH_ values, "feedback" has no leading slash, and the same holds for
     * URL_PATH_DIAGNOSIS ("logger") further down. Joining it with a base works differently from
     * joining the slash-led paths.
     */
    public static final String URL_PATH_USER_SUGGEST = "feedback";

    /**
     * URL_ACTION_DELETE_FAMILY_DYNAMICS and URL_ACTION_SETTING_FAMILY_DYNAMICS both use the
     * moment/ segment, as URL_ACTION_GET_FAMILY_DYNAMICS_LIST does.
     */
    public static final String URL_ACTION_DELETE_FAMILY_DYNAMICS = "moment/del";
    public static final String URL_ACTION_COLLECTION_ADD = "favorites/radd";
    public static final String URL_ACTION_COLLECTION_DELETE = "favorites/rdel";
    public static final String URL_ACTION_COLLECTIONS = "favorites/rlist";
    public static final String URL_ACTION_SETTING_FAMILY_DYNAMICS = "moment/setup";
    public static final String URL_ACTION_DELETE_CHILDREN_ALARM = "alarm/delclock";
    /**
     * The action named GET here has the value "alarm/set", and URL_ACTION_GET_MORNING_CALL below
     * uses "alarm/clockshowV2". All three alarm actions share the alarm/ segment.
     */
    public static final String URL_ACTION_GET_CHILDREN_ALARM = "alarm/set";
    public static final String URL_ACTION_SETTING_PUDDING_SOUND = "mctlcmd/timbre";
    // 检查更新
    public static final String URL_PATH_CHECK_UPDATE = "/check";
    /**
     * Holds "/update", the same string as URL_PATH_GET_MASTER_FEATURE, so the two fields compare
     * equal.
     */
    public static final String URL_PATH_FORCE_UPDATE_VERSION = "/update";
    // 获取响应列表
    public static final String URL_ACTION_RESPONSE_LIST = "response/list";
    // 保存响应
    public static final String URL_ACTION_RESPONSE_SAVE = "response/save";
    // 删除响应
    public static final String URL_ACTION_RESPONSE_DEL = "response/del";
    // 获取配置闹钟
    public static final String URL_ACTION_GET_MORNING_CALL = "alarm/clockshowV2";
    // 获取历史记录
    public static final String URL_ACTION_PUDDING_HISTORY = "history/get";
    // 删除历史记录
    public static final String URL_ACTION_PUDDING_DELETE_HISTORY = "history/del";
    // 强制升级布丁版本
    public static final String URL_ACTION_FORCE_UPDATE_MASTER_VERSION = "update/forcedev";
    // 首页引导
    public static final String URL_ACTION_PUDDING_HOME_OPERATE = "index/guide";
	
    
    /**
     * plus 指令发送
     */
    public static final String URL_ACTION_PLUS_SEND_TTS = "DeviceManage/sendCommand";

    public static final int PLUS_VERSION_NO_TTS = 84;

    /**
     * tts 直接文本发送成功
     */
    public static final String TTS_PLUS_RETURN_SUCCESS = "execute_success";

    /**
     * tts异常
     */
    public static final String TTS_PLUS_RETURN_ERROR = "json_parser_error";
    /**
     * plus锁屏解屏
     */
    public static final String URL_ACTION_PLUS_SEND_LOCK = "SYSTEM/lock";
    /**
     * URL_ACTION_PLUS_SEND_LOCK and URL_ACTION_PLUS_SEND_UNLOCK share the uppercase "SYSTEM/"
     * prefix, while URL_ACTION_PLUS_SEND_TTS uses "DeviceManage/". The prefixes are compared as
     * exact text.
     */
    public static final String URL_ACTION_PLUS_SEND_UNLOCK = "SYSTEM/unlock";


    
    /**
     * 退回到主界面
     */
    public static final String TTS_PLUS_RETURN_OUT = "scene_switchOut";

    /**
     * 退回到视频
     */
    public static final String TTS_PLUS_RETURN_VIDEO = "two_way_video_online";

    /**
     * 暂停播放强制调出
     */
    public static final String PLUS_SCENE_NOUI = "NOUI";

    /**
     * 主菜单
     */
    public static final String PLUS_SCENE_MAINMENU = "MAINMENU";

    /**
     * 视频通话
     */
    public static final String PLUS_SCENE_VIDEO = "VIDEOTALK";

    /**
     * 智能语音
     */
    public static final String PLUS_SCENE_RKID = "RKID";

    /**
     * Every other PLUS_SCENE_ value is all uppercase, but this one is "Media" in mixed case. A
     * scene string must match this exact casing.
     */
    public static final String PLUS_SCENE_MEDIO= "Media";
    /**
     * tts 动作
     */
    public static final String TTS_PLUS_ACTION_PLAY = "PlayAction";
    /**
     * The three TTS_PLUS_ACTION_ values are in CamelCase, while the TTS_PLUS_TYPE_ values below
     * are lowercase. The two groups are separate vocabularies and their values never coincide.
     */
    public static final String TTS_PLUS_ACTION_ENTER = "EnterActor";
    public static final String TTS_PLUS_ACTION_EXIT = "ExitActor";

    /**
     * Five distinct content-type tags. Each is a bare lowercase word, so they are compared against
     * incoming text as is.
     */
    public static final String TTS_PLUS_TYPE_TTS = "tts";
    public static final String TTS_PLUS_TYPE_MOTION = "motion";
    public static final String TTS_PLUS_TYPE_EMOTION = "emotion";
    public static final String TTS_PLUS_TYPE_URL = "url";
    public static final String TTS_PLUS_TYPE_SOUND = "sound";

    /****
     * tts 内容类型
     */
    public static final int TTS_TYPE_ONLINE_CONTENT_TEXT_INT = 0;
    /**
     * TTS_TYPE_ONLINE_CONTENT_TEXT_INT is 0 and this one is 1. TTS_PLUS_VERSION below is also 1
     * but belongs to a different setting, so equal numbers across the two mean nothing.
     */
    public static final int TTS_TYPE_ONLINE_CONTENT_INT = 1;
    public static final int TTS_PLUS_VERSION = 1;
    /**
     * 1000 * 20 is evaluated in int arithmetic, giving 20000, and is then widened to long. This is
     * far below Integer.MAX_VALUE, so nothing wraps, but a much larger product would need a long
     * factor such as 1000L to stay correct.
     */
    public static final long TTS_PLUS_EXIT_TIME = 1000 * 20;


    /**
     * 宝宝信息相关接口
     */
    public static final String URL_ACTION_GROWTH_PLANE = "baby/plans";
    /**
     * The baby-related actions mix three prefixes, baby/, score/ and users/, so the group cannot
     * be recognised by a shared prefix.
     */
    public static final String URL_ACTION_GET_BABY_ACHIEVEMENT = "baby/score";
    public static final String URL_ACTION_GET_BABY_ACHIEVEMENT_DETAIL = "score/detail";
    public static final String URL_ACTION_UPDATE_BABY_INFO_PIC = "baby/upimg";
    public static final String URL_ACTION_UPDATE_AVATAR = "users/modifyheadimg";
    public static final String URL_ACTION_UPDATE_USER_REMARK = "users/modifyremark";

    public static final String URL_ACTION_INTERSTORY_DEMO = "interstory/demo";

    // 获取日志上传服务器
    public static final String URL_PATH_DIAGNOSIS = "logger";


    /**
     * Its value 0 equals FALSE and PICK_IMAGE_MEDIA_SUCCESS, but it belongs to a separate set of
     * message states.
     */
    public static final int MSG_UNREAD_STATE_MSG_DEFAULT = 0;

    public static final String EXTRA_PHONE = "EXTRA_PHONE";
    public static final String EXTRA_ID = "EXTRA_ID";
    public static final String EXTRA_RESULT = "EXTRA_RESULT";
    public static final String EXTRA_LIST = "EXTRA_LIST";
    public static final String EXTRA_NEED_REFRESH = "EXTRA_NEED_REFRESH";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    /**
     * Unlike most EXTRA_ keys, EXTRA_DOWNLOAD_URL and EXTRA_MD5 have lowercase values.
     * EXTRA_APP_DOWNLOAD_URL further down is a different key, so a value stored under one is not
     * found under the other.
     */
    public static final String EXTRA_DOWNLOAD_URL = "extra_download_url";
    public static final String EXTRA_MD5 = "extra_md5";
    public static final String EXTRA_ACTION = "EXTRA_ACTION";

    /**
     * 点击关联内容，跳转进内容详情
     */
    public static final String EXTRA_PLAY_DATA = "EXTRA_PLAY_DATA";

    /**
     * 点击关联内容，跳转进内容详情，所需要的的相关参数
     */
    public static final String EXTRA_PLAY_CATEGORY_NAME = "EXTRA_PLAY_CATEGORY_NAME";
    /**
     * Each of the following keys equals its own field name, so the keys stay distinct as long as
     * the field names are distinct.
     */
    public static final String EXTRA_CUSTOM_ALBUM = "EXTRA_CUSTOM_ALBUM";
    public static final String EXTRA_PUSH_MSG_CONTENT = "EXTRA_PUSH_MSG_CONTENT";
    public static final String EXTRA_BABY_INFO_DATA = "EXTRA_BABY_INFO_DATA";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_PUSH_ID = "EXTRA_PUSH_ID";
    public static final String EXTRA_BABY_ID = "EXTRA_BABY_ID";
    public static final String EXTRA_LAUNCHER_FROM = "EXTRA_LAUNCHER_FROM";
    public static final String EXTRA_MASTER_ID = "EXTRA_MASTER_ID";
    public static final String EXTRA_IMAGE = "EXTRA_IMAGE";
    public static final String EXTRA_PATH = "EXTRA_PATH";
    public static final String EXTRA_WIFI_SSID = "EXTRA_WIFI_SSID";
    public static final String EXTRA_POSITION = "EXTRA_POSITION";
    public static final String EXTRA_WIFI_PWD = "EXTRA_WIFI_PWD";
    public static final String EXTRA_CHANGE_NETWORK = "EXTRA_CHANGE_NETWORK";
    public static final String EXTRA_APP_DOWNLOAD_URL = "EXTRA_APP_DOWNLOAD_URL";
    public static final String EXTRA_MASTER_UPDATE_FEATURE = "EXTRA_MASTER_UPDATE_FEATURE";
    public static final String EXTRA_USER_FORCE_CHECK_UPDATE = "EXTRA_USER_FORCE_CHECK_UPDATE";
    public static final String EXTRA_INIT_FLAG = "EXTRA_INIT_FLAG";
    public static final String EXTRA_PREADD_ISRETURN = "EXTRA_PREADD_ISRETURN";
    public static final String EXTRA_AREA = "EXTRA_AREA";
    // 配网模式
    public static final String EXTRA_NET_CONFIG_MODE = "EXTRA_NET_CONFIG_MODE";
    /**
     * EXTRA_NET_CONFIG_MODE and EXTRA_NET_CONFIG_MODE2 are separate keys and can carry two values
     * at once.
     */
    public static final String EXTRA_NET_CONFIG_MODE2 = "EXTRA_NET_CONFIG_MODE2";

    // onceId 长度
    public static final int ONCEID_LENGTH = 16;

    /**
     * Failures are below zero and success is 0, so result < 0 catches any failure, and -1 versus
     * -2 tells the two failures apart. The value -1 also equals ERROR, which is declared earlier.
     */
    public static final int PICK_IMAGE_MEDIA_NO_SUPPORT_TYPE = -1;
    public static final int PICK_IMAGE_MEDIA_DATA_NULL = -2;
    public static final int PICK_IMAGE_MEDIA_SUCCESS = 0;


    // 来源通知到家庭动态
    public static final String EXTRA_NOTIFY_TO_FAMILY_DYNAMICS = "EXTRA_NOTIFY_TO_FAMILY_DYNAMICS";
    // 来源通知到消息中心
    public static final String EXTRA_NOTIFY_TO_MSGCENTER = "EXTRA_NOTIFY_TO_MSGCENTER";
    // 家庭动态
    public static final String EXTRA_FROM_FAMILYDYNAMICS = "EXTRA_FROM_FAMILYDYNAMICS";
    // 消息中心
    public static final String EXTRA_FROM_MSGCENTER = "EXTRA_FROM_MSGCENTER";

    // 闹钟个数
    public static final String EXTRA_ALARM_COUNT = "EXTRA_ALARM_COUNT";

    //点击通知跳到视频服务
    public static final String EXTRA_NOTIFY_TO_VIDEO = "EXTRA_NOTIFY_TO_VIDEO";

    //通知跳转视频，手机发起视频
    public static final String EXTRA_FROM_VIDEO_SNAPSHOT = "EXTRA_FROM_VIDEO_SNAPSHOT";
    //云相册
    public static final String EXTRA_FROM_CLOUD_GALLERY= "EXTRA_FROM_CLOUD_GALLERY";
    //首页
    public static final String EXTRA_FROM_HOMEPAGE = "EXTRA_FROM_HOMEPAGE";


    /**
     * CMD_ values follow a "Service/method" form, with the method in camelCase after the slash.
     */
    public static final String CMD_USER_ENTER_REMIND = "VideoMaster/userEnterRemind";
    /**
     * Uses the "DeviceManage/" prefix, the same as URL_ACTION_PLUS_SEND_TTS. CMD_RESTART_MASTER
     * below uses "DeviceManager/", a different string.
     */
    public static final String CMD_ROTATE_MOTOR = "DeviceManage/motorRotate";
    public static final String CMD_CHANGE_MASTER_VOLUME = "VoiceServer/changeMasterVolume";
    public static final String CMD_MOVE_DETECTION = "VideoMaster/moveDetection";
    public static final String CMD_SEND_TTS_TEXT = "VoiceServer/textToSpeech";
    /**
     * CMD_SEND_TTS_TEXT and CMD_SEND_TTS_CONTENT both target VoiceServer but name different
     * methods, textToSpeech and aiActions.
     */
    public static final String CMD_SEND_TTS_CONTENT = "VoiceServer/aiActions";
    public static final String CMD_EXPRESSION = "LedControl/showExpression";
    public static final String CMD_VOICESERVER_CEREMONY = "VoiceServer/ceremony";
    public static final String CMD_OPEN_MASTER_SOUNDWAVE_MODE = "VoiceServer/startSoundWaveMode";

    // 近场TTS心跳与退出
    public static final String CMD_TTS_HEART_BEAT = "VoiceServer/closeRangeTTSHeartbeat";
    /**
     * The heartbeat and the exit command share the VoiceServer prefix. The exit command is a
     * separate string from the heartbeat.
     */
    public static final String CMD_TTS_EXIT = "VoiceServer/exitCloseRangeTTS";

    // 重启功能
    public static final String CMD_RESTART_MASTER = "DeviceManager/Shutdown";
    // 升级功能
    public static final String CMD_UPDATE_MASTER_APP = "AppUpdater/updateApp";

    //表情
    public static final String EMOJI_YUN = "emoji_yun";
    /**
     * Each EMOJI_ string has an EXP_TYPE_EMOJI_ int with the same suffix, twelve of each, declared
     * in the same order.
     */
    public static final String EMOJI_LOVE = "emoji_love";
    public static final String EMOJI_QUERY = "emoji_query";
    public static final String EMOJI_MENG = "emoji_meng";
    public static final String EMOJI_SWEAT = "emoji_sweat";
    public static final String EMOJI_ANGRY = "emoji_angry";
    public static final String EMOJI_HAPPY = "emoji_happy";
    public static final String EMOJI_WINK = "emoji_wink";
    public static final String EMOJI_AMAZED = "emoji_amazed";
    public static final String EMOJI_FEAR = "emoji_fear";
    public static final String EMOJI_CRY = "emoji_cry";
    public static final String EMOJI_SLEEP = "emoji_sleep";
    //动画类型
    public static final int EXP_TYPE_EMOJI_YUN=15;
    /**
     * The numbers do not rise in declaration order: YUN is 15 and MENG is 2. Converting between an
     * emoji string and its number therefore needs an explicit match by name, not a position in the
     * list.
     */
    public static final int EXP_TYPE_EMOJI_LOVE=13;
    public static final int EXP_TYPE_EMOJI_QUERY=14;
    public static final int EXP_TYPE_EMOJI_MENG=2;
    public static final int EXP_TYPE_EMOJI_SWEAT=5;
    public static final int EXP_TYPE_EMOJI_ANGRY=3;
    public static final int EXP_TYPE_EMOJI_HAPPY=8;
    public static final int EXP_TYPE_EMOJI_WINK=6;
    public static final int EXP_TYPE_EMOJI_AMAZED=7;
    public static final int EXP_TYPE_EMOJI_FEAR=9;
    public static final int EXP_TYPE_EMOJI_CRY=10;
    /**
     * With SLEEP at 12, all twelve EXP_TYPE_EMOJI_ values are distinct, so each number maps back
     * to exactly one emoji name.
     */
    public static final int EXP_TYPE_EMOJI_SLEEP=12;
}
