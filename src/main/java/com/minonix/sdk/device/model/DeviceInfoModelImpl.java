/*
 * Implements the DeviceInfoModel calls by handing each one straight to HttpRequest, with no checks
 * or changes of its own. Every method except uploadVoiceFun wraps the token and the request bean
 * in a new BaseHttp. It then passes that object, the command and the caller's ResultBuilder and
 * ResultListener to HttpRequest.post, along with the context field inherited from
 * BasicServiceImpl. uploadVoiceFun calls HttpRequest.update instead and adds a file path and file
 * name. The class keeps no state of its own, so the command string alone decides which endpoint a
 * call reaches. The method name only fixes which request type the compiler accepts.
 */
package com.minonix.sdk.device.model;

import android.content.Context;

import com.minonix.basic.net.BaseHttp;
import com.minonix.basic.net.HttpRequest;
import com.minonix.basic.net.HttpRequest.ResultBuilder;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.account.bean.UploadFileReq;
import com.minonix.sdk.base.base.BasicServiceImpl;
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
 * 设备信息Model层实现
 */
public class DeviceInfoModelImpl extends BasicServiceImpl implements DeviceInfoModel {
	/**
	 * The context given here goes to the superclass, and every request method below reads it from
	 * there.
	 */
	public DeviceInfoModelImpl(Context context) {
		super(context);
	}

	@Override
	public void getDeviceBindInfo(String command, String token, JuanReqData req, ResultBuilder result,
			ResultListener listener) {
		// A new BaseHttp is built on every call and this class stores no token, so each caller
		// must supply a current token.
		HttpRequest.post(context, command, new BaseHttp(token, req), result, listener);

	}

	@Override
	public void getDeviceDetail(String command, String token, JuanReqData req, ResultBuilder result,
			ResultListener listener) {
		HttpRequest.post(context, command, new BaseHttp(token, req), result, listener);

	}

	@Override
	public void getDeviceListNoDetail(String command, String token, DeviceListNoDetailReq req, ResultBuilder result,
			ResultListener listener) {
		// req arrives with production already set by its own constructor unless the caller
		// replaced it.
		HttpRequest.post(context, command, new BaseHttp(token, req), result, listener);

	}

	@Override
	public void sendDeviceRestartCmd(String command, String token, RestartMasterReq req, ResultBuilder result,
			ResultListener listener) {
		// RestartMasterReq holds restart, timer and slient only as strings, so this method passes
		// on whatever text the caller put there.
		HttpRequest.post(context, command, new BaseHttp(token, req), result, listener);

	}

	@Override
	public void getPuddingInfo(String command, String token, JuanReqData req, ResultBuilder result,
			ResultListener listener) {
		HttpRequest.post(context, command, new BaseHttp(token, req), result, listener);

	}

	@Override
	public void sendDeviceTtsCmd(String command, String token, SendTTSTextDataReq req, ResultBuilder result,
			ResultListener listener) {
		HttpRequest.post(context, command, new BaseHttp(token, req), result, listener);

	}

	@Override
	public void sendDeviceVolumeCmd(String command, String token, ChangeVolumeDataReq req, ResultBuilder result,
			ResultListener listener) {
		HttpRequest.post(context, command, new BaseHttp(token, req), result, listener);

	}

	@Override
	public void uploadVoiceFun(String command, String token, String filePath, String fileName, UploadFileReq req,
			ResultBuilder result, ResultListener listener) {
		// This is the only method that uses HttpRequest.update and passes filePath and fileName.
		// The token and bean are still wrapped in BaseHttp as in the other calls.
		HttpRequest.update(context, command, filePath, fileName, new BaseHttp(token, req), result, listener);
	}

	@Override
	public void deleteDevice(String command, String token, JuanReqData req, ResultBuilder result,
			ResultListener listener) {
		// Takes a plain JuanReqData, so which device is removed depends entirely on what the
		// caller put in req and on the command.
		HttpRequest.post(context, command, new BaseHttp(token, req), result, listener);
	}

	@Override
	public void getMasterMaxVersion(String command, String token, GetMasterMaxVersionReq req, ResultBuilder result,
			ResultListener listener) {
		HttpRequest.post(context, command, new BaseHttp(token, req), result, listener);
	}

	@Override
	public void forceUpdateMaxVersion(String command, String token, JuanReqData req, ResultBuilder result,
			ResultListener listener) {
		HttpRequest.post(context, command, new BaseHttp(token, req), result, listener);
	}

	@Override
	public void updateMasterRemark(String command, String token, JuanReqData req, ResultBuilder result,
			ResultListener listener) {
		HttpRequest.post(context, command, new BaseHttp(token, req), result, listener);
	}

	@Override
	public void getChatMessageList(String command, String token, ChatMessageListReq req, ResultBuilder result,
			ResultListener listener) {
		HttpRequest.post(context, command, new BaseHttp(token, req), result, listener);

	}

	@Override
	public void sendMessage(String command, String token, SendMessageReq req, ResultBuilder result,
			ResultListener listener) {
		// SendMessageReq carries an open map, so the caller chooses the message's keys rather than
		// any typed fields.
		HttpRequest.post(context, command, new BaseHttp(token, req), result, listener);

	}

	@Override
	public void getAlarmList(String command, String token, ShutdownListReq req, ResultBuilder result,
			ResultListener listener) {
		// Alarm listing reuses ShutdownListReq, whose only field is a list of integer types.
		HttpRequest.post(context, command, new BaseHttp(token, req), result, listener);

	}

	@Override
	public void addAlarm(String command, String token, AddAlarmReq req, ResultBuilder result, ResultListener listener) {
		HttpRequest.post(context, command, new BaseHttp(token, req), result, listener);

	}

	@Override
	public void deleteAlarm(String command, String token, DeleteAlarmReq req, ResultBuilder result,
			ResultListener listener) {
		// DeleteAlarmReq holds string ids, while deleteMessage below takes integer ids in
		// DeleteMessageReq, so the two beans cannot be swapped.
		HttpRequest.post(context, command, new BaseHttp(token, req), result, listener);

	}

	@Override
	public void autoShutdown(String command, String token, AutoShutdownReq req, ResultBuilder result,
			ResultListener listener) {
		HttpRequest.post(context, command, new BaseHttp(token, req), result, listener);

	}

	@Override
	public void getNoticeMessageList(String command, String token, GetNoticeMessageListReq req, ResultBuilder result,
			ResultListener listener) {
		HttpRequest.post(context, command, new BaseHttp(token, req), result, listener);

	}

    @Override
    public void deleteMessage(String command, String token, DeleteMessageReq req, ResultBuilder result,
            ResultListener listener) {
        // Same forwarding pattern as the other calls. The integer message ids come only from the
        // list the caller set on DeleteMessageReq.
        HttpRequest.post(context, command, new BaseHttp(token, req), result, listener);
        
    }
}
