/*
 * Fetches and deletes notice messages. Each method builds a url under /messages/msglist, fills a
 * request bean, and hands it with a tag, a result builder and the caller's listener to a
 * DeviceInfoModel made in the constructor. The list result arrives as a map under data, msg and
 * result, while deletion returns no data.
 */
package com.minonix.sdk.device;

import android.content.Context;

import com.minonix.basic.net.DataBuilder;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.AppConfig;
import com.minonix.sdk.device.bean.DeleteMessageReq;
import com.minonix.sdk.device.bean.GetNoticeMessageListReq;
import com.minonix.sdk.device.model.DeviceInfoModel;
import com.minonix.sdk.device.model.DeviceInfoModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 消息管理
 */
public class NoticeMessageManager {
    private DeviceInfoModel mDeviceInfoModel;


    public NoticeMessageManager(Context context) {
        initDeviceInfoModel(context);
    }

    /**
     * 初始化deviceinfomodel
     *
     */
    private void initDeviceInfoModel(Context context) {
        // Runs only from the constructor, so each manager gets its own DeviceInfoModelImpl. The
        // class-object lock is the one DeviceManager also takes.
        if (mDeviceInfoModel == null) {
            synchronized (DeviceInfoModelImpl.class) {
                if (mDeviceInfoModel == null) {
                    mDeviceInfoModel = new DeviceInfoModelImpl(context);
                }
            }
        }
    }

    /**
     * 获取消息列表
     *
     * @param time 上次请求的时间
     */
    public void getMessageList(int time, ResultListener l) {
        String url = AppConfig.URL_HOST + "/messages/msglist";
        GetNoticeMessageListReq req = new GetNoticeMessageListReq();
        // Count 20 and reverse true are fixed; only the start time comes from the caller.
        req.setCount(20);
        req.setReverse(true);
        req.setStart(time);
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
        mDeviceInfoModel.getNoticeMessageList(url, "msg/gethistorybytime", req, b, l);
    }

    /**
     * 删除消息
     *
     * @param mids  消息的ID
     */
    public void deleteMessage(ArrayList<Integer> mids,ResultListener l) {
        String url = AppConfig.URL_HOST + "/messages/msglist";
        DeleteMessageReq req = new DeleteMessageReq();
        // The ids pass through unchecked, and NoDataResultBuilder gives the listener only the
        // outcome.
        req.setMidList(mids);
        mDeviceInfoModel.deleteMessage(url, "msg/deletemsg", req, new DataBuilder.NoDataResultBuilder(), l);
    }
}
