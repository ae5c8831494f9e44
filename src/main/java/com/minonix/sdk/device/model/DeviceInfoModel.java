package com.minonix.sdk.device.model;

import com.minonix.basic.net.HttpRequest.ResultBuilder;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.account.bean.UploadFileReq;
import com.minonix.sdk.base.base.PlusBaseService;
import com.minonix.sdk.base.bean.JuanReqData;
import com.minonix.sdk.device.bean.AddAlarmReq;
import com.minonix.sdk.device.bean.AutoShutdownReq;
import com.minonix.sdk.device.bean.ChangeVolumeDataReq;
import com.minonix.sdk.device.bean.ChatMessageListReq;
import com.minonix.sdk.device.bean.DeleteAlarmReq;
import com.minonix.sdk.device.bean.DeleteMessageReq;
import com.minonix.sdk.device.bean.DeviceListNoDetailReq;
import com.minonix.sdk.device.bean.GetMasterMaxVersionReq;
import com.minonix.sdk.device.bean.GetNoticeMessageListReq;
import com.minonix.sdk.device.bean.RestartMasterReq;
import com.minonix.sdk.device.bean.SendMessageReq;
import com.minonix.sdk.device.bean.SendTTSTextDataReq;
import com.minonix.sdk.device.bean.ShutdownListReq;

/**
 * 设备信息Model层接口
 */
public interface DeviceInfoModel extends PlusBaseService {

	/**
	 * 获取设备绑定信息
	 * @param command
	 * @param token
	 * @param req
	 * @param result
	 * @param listener
	 */
	public void getDeviceBindInfo(String command, String token, JuanReqData req, ResultBuilder result,
			ResultListener listener);

	/**
	 * 获取设备详细信息
	 * @param command
	 * @param token
	 * @param req
	 * @param result
	 * @param listener
	 */
	public void getDeviceDetail(String command, String token, JuanReqData req, ResultBuilder result,
			ResultListener listener);

	/**
	 * 获取设备简要信息列表
	 * @param command
	 * @param token
	 * @param req
	 * @param result
	 * @param listener
	 */
	public void getDeviceListNoDetail(String command, String token, DeviceListNoDetailReq req, ResultBuilder result,
			ResultListener listener);

	/**
	 * 发送重启指令
	 * @param command
	 * @param token
	 * @param req
	 * @param result
	 * @param listener
	 */
	public void sendDeviceRestartCmd(String command, String token, RestartMasterReq req, ResultBuilder result,
			ResultListener listener);

	/**
	 * 获取布丁设备信息
	 * @param command
	 * @param token
	 * @param req
	 * @param result
	 * @param listener
	 */
	public void getPuddingInfo(String command, String token, JuanReqData req, ResultBuilder result,
			ResultListener listener);

	/**
	 * 发送TTS指令
	 * @param command
	 * @param token
	 * @param req
	 * @param result
	 * @param listener
	 */
	public void sendDeviceTtsCmd(String command, String token, SendTTSTextDataReq req, ResultBuilder result,
			ResultListener listener);

	/**
	 * 发送音量调节信息
	 * @param command
	 * @param token
	 * @param req
	 * @param result
	 * @param listener
	 */
	public void sendDeviceVolumeCmd(String command, String token, ChangeVolumeDataReq req, ResultBuilder result,
			ResultListener listener);

	/**
	 *	上传音频文件
	 * @param command
	 * @param token
	 * @param filePath
	 * @param fileName
	 * @param req
	 * @param result
	 * @param listener
	 */
	public void uploadVoiceFun(String command, String token, String filePath, String fileName,
			UploadFileReq req, ResultBuilder result, ResultListener listener);

	/** 删除设备(解绑设备) */
	public void deleteDevice(String command, String token, JuanReqData req, ResultBuilder result,
			ResultListener listener);

	/**获取最新的软件版本 */
	void getMasterMaxVersion(String command, String token, GetMasterMaxVersionReq req, ResultBuilder result,
			ResultListener listener);

	/**
	 * 强制更新软件版本
	 */
	void forceUpdateMaxVersion(String command, String token, JuanReqData req, ResultBuilder result,
			ResultListener listener);

	/** 修改好友名称 */
	void updateMasterRemark(String command, String token, JuanReqData req, ResultBuilder result,
			ResultListener listener);

	/**
	 * 获取聊天记录
	 * @param command
	 * @param token
	 * @param req
	 * @param result
	 * @param listener
	 */
	void getChatMessageList(String command, String token, ChatMessageListReq req, ResultBuilder result,
			ResultListener listener);

	/**
	 * 发送消息
	 * @param command
	 * @param token
	 * @param req
	 * @param result
	 * @param listener
	 */
	void sendMessage(String command, String token, SendMessageReq req, ResultBuilder result, ResultListener listener);

	/**
	 * 获取闹钟列表
	 * @param command
	 * @param token
	 * @param req
	 * @param result
	 * @param listener
	 */
	void getAlarmList(String command, String token, ShutdownListReq req, ResultBuilder result, ResultListener listener);

	/**
	 * 设置闹钟
	 * @param command
	 * @param token
	 * @param req
	 * @param result
	 * @param listener
	 */
	void addAlarm(String command, String token, AddAlarmReq req, ResultBuilder result, ResultListener listener);

	/**
	 * 删除闹钟
	 * @param command
	 * @param token
	 * @param req
	 * @param result
	 * @param listener
	 */
	void deleteAlarm(String command, String token, DeleteAlarmReq req, ResultBuilder result, ResultListener listener);

	/**
	 * 设置定时关机
	 * @param command
	 * @param token
	 * @param req
	 * @param result
	 * @param listener
	 */
	void autoShutdown(String command, String token, AutoShutdownReq req, ResultBuilder result, ResultListener listener);

	/**
	 * 获取定时关机和讯飞通知
	 * @param command
	 * @param token
	 * @param req
	 * @param result
	 * @param listener
	 */
	void getNoticeMessageList(String command, String token, GetNoticeMessageListReq req, ResultBuilder result,
			ResultListener listener);

	/**
	 * 删除定时关机列表
	 * @param command
	 * @param token
	 * @param req
	 * @param result
	 * @param listener
	 */
	void deleteMessage(String command, String token, DeleteMessageReq req, ResultBuilder result,
			ResultListener listener);
}
