package com.minonix.sdk.video;

import android.content.Context;

import com.minonix.basic.net.BaseHttp;
import com.minonix.basic.net.HttpRequest;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.AppConfig;
import com.minonix.sdk.base.Base;
import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 视频模块管理器: asks the cloud for the video id and token of the current robot.
 */
public class VideoManager {

    private final Context mContext;

    public VideoManager(Context context) {
        mContext = context;
    }

    /**
     * The robot is the current master that JuanReqData carries; the answer's data is the
     * robot's video id and token.
     */
    public void getAssignDeviceVideoIdToken(ResultListener listener) {
        String url = AppConfig.URL_HOST + Base.URL_PATH_GET_ASSIGN_DEVICE_VIDEOID;
        HttpRequest.post(mContext, url, new BaseHttp(Base.URL_ACTION_GET_ASSIGN_DEVICE_VIDEOID, new JuanReqData()), listener);
    }
}
