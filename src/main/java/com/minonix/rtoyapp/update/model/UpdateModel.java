/*
 * Declares the update network calls. Checking the app version reports through a generic
 * ResultListener. The master firmware operations are update check, maximum-version lookup, forced
 * upgrade and feature lookup, and each reports through separate success and error callbacks typed
 * to its response.
 */
package com.minonix.rtoyapp.update.model;

import com.minonix.basic.net.ResultListener;
import com.minonix.rtoyapp.base.PlusBaseService;
import com.minonix.rtoyapp.bean.CheckMasterReq;
import com.minonix.rtoyapp.bean.CheckUpdateReqData;
import com.minonix.rtoyapp.bean.JuanReqData;
import com.minonix.rtoyapp.bean.MasterMaxData;
import com.minonix.rtoyapp.bean.MasterUpdateData;
import com.minonix.rtoyapp.bean.PushMessageRspData;
import com.minonix.rtoyapp.network.CommonResponseCallback;

public interface UpdateModel extends PlusBaseService {

    /***
     * 检查新版本
     */
    void checkUpdate(CheckUpdateReqData reqData, ResultListener resultListener);

    /**
     * Unlike checkUpdate, success and failure arrive on two listeners, and success carries
     * MasterUpdateData.
     */
    void checkMasterUpdate(CheckMasterReq req, CommonResponseCallback.Listener<MasterUpdateData> listener,
                           CommonResponseCallback.ErrorListener errorListener);

    /**
     * 获取Master的最大版本号
     */
    void getMasterMaxVersion(JuanReqData juanReqData, CommonResponseCallback.Listener<MasterMaxData> listener,
                             CommonResponseCallback.ErrorListener errorListener);

    /**
     * 强制升级到最大版本
     */
    void forceUpdateMaxVersion(JuanReqData juanReqData, CommonResponseCallback.Listener<Object> listener,
                               CommonResponseCallback.ErrorListener errorListener);

    /**
     * 获取Master固件版本的特性
     */
    void getMasterUpdateFeature(JuanReqData juanReqData, CommonResponseCallback.Listener<PushMessageRspData> listener, CommonResponseCallback.ErrorListener errorListener);

}
