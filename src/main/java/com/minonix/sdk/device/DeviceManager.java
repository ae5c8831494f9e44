/*
 * Wraps device, alarm and chat-room operations as one-call methods. Each method builds a url from
 * AppConfig, fills a request bean, and passes a server tag, a result builder and the caller's
 * listener to a DeviceInfoModel created in the constructor. Calls that return data use an
 * anonymous ResultDataBuilder that packs payload, message and result code into a map under "data",
 * "msg" and "result". Commands without a payload use DataBuilder.NoDataResultBuilder. Several
 * methods share one url and differ only by tag, and shutdown and restart both run through the
 * private startupDeviceMode. Results reach the caller only through the listener; no public method
 * returns a value.
 */
package com.minonix.sdk.device;

import android.content.Context;

import com.minonix.basic.net.DataBuilder;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.AccountUtil;
import com.minonix.sdk.AppConfig;
import com.minonix.sdk.SharedPreferencesUtil;
import com.minonix.sdk.account.bean.UploadFileReq;
import com.minonix.sdk.base.bean.JuanReqData;
import com.minonix.sdk.device.bean.AddAlarmReq;
import com.minonix.sdk.device.bean.AutoShutdownReq;
import com.minonix.sdk.device.bean.ChangeVolumeDataReq;
import com.minonix.sdk.device.bean.ChatMessageListReq;
import com.minonix.sdk.device.bean.DeleteAlarmReq;
import com.minonix.sdk.device.bean.DeviceListNoDetailReq;
import com.minonix.sdk.device.bean.GetMasterMaxVersionReq;
import com.minonix.sdk.device.bean.GetWifiConfigResultReq;
import com.minonix.sdk.device.bean.RestartMasterReq;
import com.minonix.sdk.device.bean.SendMessageReq;
import com.minonix.sdk.device.bean.SendTTSTextDataReq;
import com.minonix.sdk.device.bean.ShutdownListReq;
import com.minonix.sdk.device.bean.UpdateMasterName;
import com.minonix.sdk.device.model.DeviceInfoModel;
import com.minonix.sdk.device.model.DeviceInfoModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 设备相关管理类,将设备的操作封装到这个类中
 */
public class DeviceManager {
    /**
     * Set once by initDeviceInfoModel during construction and used by every public method. It is
     * package-private, so other code in this package can also reach it.
     */
    DeviceInfoModel mDeviceInfoModel;

    public DeviceManager(Context context) {
        initDeviceInfoModel(context);
    }

    /**
     * 初始化deviceinfomodel
     */
    private void initDeviceInfoModel(Context context) {
        // Called only from the constructor, where the field is still null, so each DeviceManager
        // builds its own DeviceInfoModelImpl. The lock on the class object is the same one
        // NoticeMessageManager's initializer takes.
        if (mDeviceInfoModel == null) {
            synchronized (DeviceInfoModelImpl.class) {
                if (mDeviceInfoModel == null) {
                    mDeviceInfoModel = new DeviceInfoModelImpl(context);
                }
            }
        }
    }

    /**
     * 获取设备绑定状态信息
     * @param l 结果监听器
     */
    public void getDeviceBindInfo(ResultListener l) {
        // The binding state is requested from the users endpoint under the mc/getWifiResult tag,
        // with the current user id from AccountUtil as the sender.
        String url = AppConfig.URL_HOST + "/users/custom";
        GetWifiConfigResultReq req = new GetWifiConfigResultReq();
        req.setFrom(AccountUtil.getUserId());
        DataBuilder.ResultDataBuilder b = new DataBuilder.ResultDataBuilder() {

            @Override
            protected Map<String, Object> buildModel(String msg, int result, Object o)
                    throws JSONException {
                // The keys data, msg and result are what the listener receives. Every
                // ResultDataBuilder in this class uses these same three keys, so callers read each
                // result the same way.
                Map<String, Object> map = new HashMap<>();
                map.put("data", o);
                map.put("msg", msg);
                map.put("result", result);
                return map;
            }
        };
        mDeviceInfoModel.getDeviceBindInfo(url, "mc/getWifiResult", req, b, l);
    }

    /**
     * 获取设备列表
     *
     * @param isNeedDetail 返回的数据是否需要详细数据
     * @param l            结果监听器
     */
    public void getDeviceList(boolean isNeedDetail, ResultListener l) {
        String url = AppConfig.URL_HOST + "/users/getbindmcs";
        DataBuilder.ResultDataBuilder b = new DataBuilder.ResultDataBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int result, Object o) throws JSONException {
                Map<String, Object> map = new HashMap<>();
                map.put("data", o);
                map.put("msg", msg);
                map.put("result", result);
                return map;
            }
        };
        // Both branches use the same url and the getmclist tag and differ only in model method and
        // request bean. For example, true calls getDeviceDetail with an empty JuanReqData, while
        // false calls getDeviceListNoDetail with a DeviceListNoDetailReq.
        if (isNeedDetail) {
            //需要详细数据时传递一个空参数
            JuanReqData data = new JuanReqData();
            mDeviceInfoModel.getDeviceDetail(url, "getmclist", data, b, l);
        } else {
            //请求数据的参数类
            DeviceListNoDetailReq req = new DeviceListNoDetailReq();
            mDeviceInfoModel.getDeviceListNoDetail(url, "getmclist", req, b, l);
        }
    }

    /**
     * 获取设备详细信息
     *
     * @param l 结果监听器
     */
    public void getDeviceDetail(ResultListener l) {
        // Uses the same mctlgetter url and empty request as getDeviceHardwareInfo; the two differ
        // only by the tag detail versus puddinfo and by the model method.
        String url = AppConfig.URL_HOST + "/mainctrls/mctlgetter";
        JuanReqData data = new JuanReqData();
        DataBuilder.ResultDataBuilder b = new DataBuilder.ResultDataBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int result, Object o) throws JSONException {
                Map<String, Object> map = new HashMap<>();
                map.put("data", o);
                map.put("msg", msg);
                map.put("result", result);
                return map;
            }
        };
        mDeviceInfoModel.getDeviceDetail(url, "detail", data, b, l);
    }

    /**
     * 获取设备信息
     *
     * @param l 结果监听器
     */
    public void getDeviceHardwareInfo(ResultListener l) {
        // Shares the url and empty JuanReqData with getDeviceDetail, but goes through
        // getPuddingInfo with the puddinfo tag.
        String url = AppConfig.URL_HOST + "/mainctrls/mctlgetter";
        JuanReqData data = new JuanReqData();
        DataBuilder.ResultDataBuilder b = new DataBuilder.ResultDataBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int result, Object o) throws JSONException {
                Map<String, Object> map = new HashMap<>();
                map.put("data", o);
                map.put("msg", msg);
                map.put("result", result);
                return map;
            }
        };
        mDeviceInfoModel.getPuddingInfo(url, "puddinfo", data, b, l);
    }

    /**
     * 向设备发送一个TTS播报文字
     *
     * @param text 需要播报的文字
     * @param l    结果监听器
     */
    public void sendTTSText(String text, ResultListener l) {
        String url = AppConfig.URL_HOST + "/mainctrls/mctlcmd";
        SendTTSTextDataReq req = new SendTTSTextDataReq();
        // The text is passed on as given, with no length or empty check here.
        req.setText(text);
        DataBuilder.ResultDataBuilder b = new DataBuilder.ResultDataBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int result, Object o) throws JSONException {
                Map<String, Object> map = new HashMap<>();
                map.put("data", o);
                map.put("msg", msg);
                map.put("result", result);
                return map;
            }
        };
        mDeviceInfoModel.sendDeviceTtsCmd(url, "VoiceServer/textToSpeech", req, b, l);
    }

    /**
     * 向设备发送语音
     *
     * @param filePath 语音文件地址
     * @param l        结果监听器
     */
    public void sendVoice(String filePath, int length, ResultListener l) {
        String url = AppConfig.URL_HOST + "/users/custom";
        UploadFileReq req = new UploadFileReq();
        // setFile gets the literal "file", not filePath. The real path goes to uploadVoiceFun
        // separately with the audio/amr content type, so the upload is labelled AMR whatever the
        // file holds.
        req.setFile("file");
        // The length comes straight from the caller and is not compared with the file.
        req.setLength(length);
        DataBuilder.ResultDataBuilder b = new DataBuilder.ResultDataBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int result, Object o) throws JSONException {
                Map<String, Object> map = new HashMap<>();
                map.put("data", o);
                map.put("msg", msg);
                map.put("result", result);
                return map;
            }
        };
        mDeviceInfoModel.uploadVoiceFun(url, "voice/fun", filePath, "audio/amr", req, b, l);
    }

    /**
     * 发送自定义命令
     *
     * @param params 命令键值对
     * @param l      结果监听器
     */
    public void sendCustomCommand(HashMap<String, Object> params, ResultListener l) {
        String url = AppConfig.URL_HOST + "/mainctrls/mctlcmd";
        SendMessageReq req = new SendMessageReq();
        // The caller's map goes into the request unchecked, so its keys and values must suit the
        // setdevice command. NoDataResultBuilder means the listener gets only the outcome, no
        // data.
        req.setParams(params);
        mDeviceInfoModel.sendMessage(url, "setdevice", req, new DataBuilder.NoDataResultBuilder(), l);
    }

    /**
     * 获取聊天消息列表
     *
     * @param chatID 聊天发送时间
     * @param l      结果监听器
     */
    public void getChatMessageList(long chatID, ResultListener l) {
        String url = AppConfig.URL_HOST + "/users/chatroom";
        ChatMessageListReq req = new ChatMessageListReq();
        // chatID becomes the chat id of the chatroom/list request, and the list comes back to the
        // listener under the data key.
        req.setChatId(chatID);
        DataBuilder.ResultDataBuilder b = new DataBuilder.ResultDataBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int result, Object o) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("data", o);
                map.put("msg", msg);
                map.put("result", result);
                return map;
            }
        };
        mDeviceInfoModel.getChatMessageList(url, "chatroom/list", req, b, l);
    }

    /**
     * @param volume 需要改变的音量大小
     * @param l      结果监听器
     */
    public void changeDeviceVolume(int volume, ResultListener l) {
        String url = AppConfig.URL_HOST + "/mainctrls/mctlcmd";
        ChangeVolumeDataReq req = new ChangeVolumeDataReq();
        // The volume is passed through with no range check here.
        req.setVolume(volume);
        mDeviceInfoModel.sendDeviceVolumeCmd(url, "VoiceServer/changeMasterVolume", req, new DataBuilder.NoDataResultBuilder(), l);
    }

    /**
     * @param deviceName 需要改变的设备名
     * @param l          结果监听器
     */
    public void updateDeviceName(String deviceName, ResultListener l) {
        String url = AppConfig.URL_HOST + "/mainctrls/mctlinfo";
        UpdateMasterName req = new UpdateMasterName();
        // The new name reaches updateMasterRemark under the mctlname tag with no trimming or empty
        // check.
        req.setNewname(deviceName);
        mDeviceInfoModel.updateMasterRemark(url, "mctlname", req,
                new DataBuilder.NoDataResultBuilder(), l);
    }

    /**
     * 关闭设备
     *
     * @param l 结果监听器
     */
    public void shutdownDevice(ResultListener l) {
        // Shutdown and restart share startupDeviceMode: the string "false" here selects shutdown,
        // and "true" in restartDevice selects restart.
        startupDeviceMode("false", l);
    }

    /**
     * 启动设备关机模式
     *
     * @param restart "false" 关机, "true" 重启
     * @param l       结果监听器
     */
    private void startupDeviceMode(String restart, ResultListener l) {
        String url = AppConfig.URL_HOST + "/mainctrls/mctlcmd";
        RestartMasterReq req = new RestartMasterReq();
        // restart, timer and slient are all strings rather than booleans, so exactly "true" or
        // "false" must be passed. The timer "0" and slient "false" are the same for both shutdown
        // and restart.
        req.setRestart(restart);
        req.setTimer("0");
        req.setSlient("false");
        // Both modes use the DeviceManager/Shutdown tag; only the restart field tells them apart.
        mDeviceInfoModel.sendDeviceRestartCmd(url, "DeviceManager/Shutdown", req, new DataBuilder.NoDataResultBuilder(), l);
    }

    /**
     * 删除设备
     *
     * @param l 结果监听器
     */
    public void deleteDevice(ResultListener l) {
        String url = AppConfig.URL_HOST + "/mainctrls/mcbind";
        // No device id is passed; the request is only an empty JuanReqData under the delmctl tag.
        JuanReqData data = new JuanReqData();
        mDeviceInfoModel.deleteDevice(url, "delmctl", data, new DataBuilder.NoDataResultBuilder(), l);
    }

    /**
     * 检测设备的版本
     *
     * @param l 结果监听器
     */
    public void checkDeviceVersion(ResultListener l) {
        // The only method here that uses URL_UPDATE_HOST. Its request carries the master id from
        // AccountUtil and the app id from SharedPreferencesUtil.
        String url = AppConfig.URL_UPDATE_HOST + "/version";
        GetMasterMaxVersionReq req = new GetMasterMaxVersionReq();
        req.setClientId(AccountUtil.getMasterId());
        req.setAppId(SharedPreferencesUtil.getAppId());
        DataBuilder.ResultDataBuilder b = new DataBuilder.ResultDataBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int result, Object o) throws JSONException {
                Map<String, Object> map = new HashMap<>();
                map.put("data", o);
                map.put("msg", msg);
                map.put("result", result);
                return map;
            }
        };
        mDeviceInfoModel.getMasterMaxVersion(url, "common/max_version", req, b, l);
    }

    /**
     * 设备升级
     *
     * @param l 结果监听器
     */
    public void updateDevice(ResultListener l) {
        // Unlike checkDeviceVersion, this goes to URL_HOST, sending an empty request under
        // update/forcedev and expecting no result data.
        String url = AppConfig.URL_HOST + "/update";
        JuanReqData data = new JuanReqData();
        mDeviceInfoModel.forceUpdateMaxVersion(url, "update/forcedev", data, new DataBuilder.NoDataResultBuilder(), l);
    }

    /**
     * 获取定时列表
     *
     * @param l 结果监听器
     */
    public void getAlarmList(ResultListener l){
        String url = AppConfig.URL_HOST + "/users/alarm";
        // Reuses ShutdownListReq with the type left unset, whereas getShutdownList fills the type
        // list. Both call getAlarmList with the same url and tag.
        ShutdownListReq req = new ShutdownListReq();
        DataBuilder.ResultDataBuilder b = new DataBuilder.ResultDataBuilder() {

            @Override
            protected Map<String, Object> buildModel(String msg, int result, Object o)
                    throws JSONException {
                Map<String, Object> map = new HashMap<>();
                map.put("data", o);
                map.put("msg", msg);
                map.put("result", result);
                return map;
            }
        };
        mDeviceInfoModel.getAlarmList(url, "alarm/list", req, b, l);
    }

    /**
     * 增加一个定时
     *
     * @param alarmMessage 定时对象
     */
    public void addAlarm(AlarmMessage alarmMessage, ResultListener l){
        String url = AppConfig.URL_HOST + "/users/alarm";
        // alarmID is not copied, so an add never sets an alarm id; editAlarm below does.
        AddAlarmReq req = new AddAlarmReq();
        req.setTimer(alarmMessage.alarmTimer);
        req.setType(alarmMessage.alarmType);
        req.setName(alarmMessage.alarmName);
        req.setRepeat(alarmMessage.alarmRepeat);
        req.setStatus(alarmMessage.alarmStatus);
        req.setExtra(alarmMessage.alarmExtra);
        req.setTimezone(alarmMessage.alarmTimezone);
        DataBuilder.ResultDataBuilder b = new DataBuilder.ResultDataBuilder() {

            @Override
            protected Map<String, Object> buildModel(String msg, int result, Object o)
                    throws JSONException {
                Map<String, Object> map = new HashMap<>();
                map.put("data", o);
                map.put("msg", msg);
                map.put("result", result);
                return map;
            }
        };
        mDeviceInfoModel.addAlarm(url, "alarm/add", req, b, l);
    }

    /**
     * 编辑一个定时
     *
     * @param alarmMessage 定时对象
     */
    public void editAlarm(AlarmMessage alarmMessage, ResultListener l){
        String url = AppConfig.URL_HOST + "/users/alarm";
        AddAlarmReq req = new AddAlarmReq();
        // The id is the only field that editAlarm sets and addAlarm does not.
        req.setAlarmId(alarmMessage.alarmID);
        req.setTimer(alarmMessage.alarmTimer);
        req.setType(alarmMessage.alarmType);
        req.setName(alarmMessage.alarmName);
        req.setRepeat(alarmMessage.alarmRepeat);
        req.setStatus(alarmMessage.alarmStatus);
        req.setExtra(alarmMessage.alarmExtra);
        req.setTimezone(alarmMessage.alarmTimezone);
        DataBuilder.ResultDataBuilder b = new DataBuilder.ResultDataBuilder() {

            @Override
            protected Map<String, Object> buildModel(String msg, int result, Object o)
                    throws JSONException {
                Map<String, Object> map = new HashMap<>();
                map.put("data", o);
                map.put("msg", msg);
                map.put("result", result);
                return map;
            }
        };
        // The edit goes through the same addAlarm model method; the alarm/edit tag plus the alarm
        // id set above make it an edit.
        mDeviceInfoModel.addAlarm(url, "alarm/edit", req, b, l);
    }

    /**
     * 删除定时
     *
     * @param alarmIds 定时的id
     */
    public void deleteAlarm(ArrayList<String> alarmIds,ResultListener l){
        String url = AppConfig.URL_HOST + "/users/alarm";
        DeleteAlarmReq req = new DeleteAlarmReq();
        // The caller's id list goes into the request as given, and an empty list is not rejected
        // here.
        req.setAlarmIds(alarmIds);
        DataBuilder.ResultDataBuilder b = new DataBuilder.ResultDataBuilder() {

            @Override
            protected Map<String, Object> buildModel(String msg, int result, Object o)
                    throws JSONException {
                Map<String, Object> map = new HashMap<>();
                map.put("data", o);
                map.put("msg", msg);
                map.put("result", result);
                return map;
            }
        };
        mDeviceInfoModel.deleteAlarm(url, "alarm/del", req, b, l);
    }

    /**
     * 获取自动关机列表
     *
     * @param l 结果监听器
     */
    public void getShutdownList(ResultListener l){
        String url = AppConfig.URL_HOST + "/users/alarm";
        ShutdownListReq req = new ShutdownListReq();
        // The type list holds one entry, so only that one type is requested under the same
        // alarm/list tag that getAlarmList uses.
        ArrayList<Integer> typeArr = new ArrayList<>();
        //自动关机的定时类型
        typeArr.add(Integer.valueOf(-128));
        req.setType(typeArr);
        DataBuilder.ResultDataBuilder b = new DataBuilder.ResultDataBuilder() {

            @Override
            protected Map<String, Object> buildModel(String msg, int result, Object o)
                    throws JSONException {
                Map<String, Object> map = new HashMap<>();
                map.put("data", o);
                map.put("msg", msg);
                map.put("result", result);
                return map;
            }
        };
        mDeviceInfoModel.getAlarmList(url, "alarm/list", req, b, l);
    }

    /**
     * 自动关机
     *
     * @param s 监听器
     */
    public void autoShutdownDevice(ShutdownMessage shutdownMessage, ResultListener s) {
        String url = AppConfig.URL_HOST + "/users/alarm";
        // ShutdownMessage has no type or id field, so neither is set here. This call differs from
        // addAlarm in its bean, its model method and the alarm/autoshutdown tag.
        AutoShutdownReq req = new AutoShutdownReq();
        req.setTimer(shutdownMessage.timer);
        req.setName(shutdownMessage.name);
        req.setRepeat(shutdownMessage.repeat);
        req.setStatus(shutdownMessage.status);
        req.setExtra(shutdownMessage.extra);
        req.setTimezone(shutdownMessage.timezone);
        DataBuilder.ResultDataBuilder b = new DataBuilder.ResultDataBuilder() {

            @Override
            protected Map<String, Object> buildModel(String msg, int result, Object o)
                    throws JSONException {
                Map<String, Object> map = new HashMap<>();
                map.put("data", o);
                map.put("msg", msg);
                map.put("result", result);
                return map;
            }
        };
        mDeviceInfoModel.autoShutdown(url, "alarm/autoshutdown", req, b, s);
    }

    /**
     * 重启设备
     *
     * @param l 结果监听器
     */
    public void restartDevice(ResultListener l) {
        startupDeviceMode("true", l);
    }

    /**
     * Input for autoShutdownDevice; each field is copied one to one into AutoShutdownReq.
     */
    public static class ShutdownMessage {
        public int timer;                  //指定时间触发，时间戳，如1447124485
        public String name;                //定时器名称，如 ALARM_NAME_SHUTDOWN 或 ALARM_NAME_WAKEUP
        public String repeat;              //重复模式
        public int status;                 //状态，1 为启用，0 为禁用
        public String extra;               //附加参数，如 {}
        public String timezone;            //时区，如 Asia/Shanghai
    }

    /**
     * Input for addAlarm and editAlarm. alarmID is read only by editAlarm, and the other fields
     * are read by both.
     */
    public static class AlarmMessage {
        public String alarmID;             //定时器id
        public int alarmTimer;                  //指定时间触发，时间戳，如1447124485
        public int alarmType;
        public String alarmName;                //定时器名称，如 ALARM_NAME_SHUTDOWN 或 ALARM_NAME_WAKEUP
        public String alarmRepeat;              //重复模式
        public int alarmStatus;                 //状态，1 为启用，0 为禁用
        public String alarmExtra;               //附加参数，如 {}
        public String alarmTimezone;            //时区，如 Asia/Shanghai
    }
}
