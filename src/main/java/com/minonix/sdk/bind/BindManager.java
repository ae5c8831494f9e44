/*
 * Builds the two device-binding requests. Each fills a request bean, targets a path under
 * AppConfig.URL_HOST, posts through BasicServiceImpl with the object data builder, and leaves the
 * result to the listener.
 */
package com.minonix.sdk.bind;

import android.content.Context;

import com.minonix.basic.net.DataBuilder;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.AppConfig;
import com.minonix.sdk.base.base.BasicServiceImpl;
import com.minonix.sdk.base.base.PlusBaseService;
import com.minonix.sdk.bind.bean.GenerateAudioReq;
import com.minonix.sdk.bind.bean.NetConfigModeReq;

public class BindManager {

    /**
     * Created once per manager, from the Context passed to the constructor.
     */
    private PlusBaseService plusBaseService;

    public BindManager(Context context){
        plusBaseService = new BasicServiceImpl(context);
    }

    /**
     * 生成音频数据
     *
     * @param str
     * @param mode
     * @param listener
     */
    public void generateAudio(String str , String mode , ResultListener listener){
        String url = AppConfig.URL_HOST + "/wifi/waves";
        // GenerateAudioReq must be a JuanReqData to fit post, so it carries the account and device
        // fields as well as the string and mode.
        GenerateAudioReq data = new GenerateAudioReq();
        data.setStr(str);
        data.setMode(mode);
        // "tools/wave" names the remote method, while the URL chooses the endpoint.
        plusBaseService.post(url,"tools/wave",data, DataBuilder.getObjectDataBuilder(),listener);
    }

    /**
     * 获取设备配网模式
     *
     * @param type
     * @param bleInfo
     * @param listener
     */
    public void getDeviceNetConfigMode(int type , String bleInfo , ResultListener listener){

        String url = AppConfig.URL_HOST + "/users/scan";
        NetConfigModeReq netConfigModeReq = new NetConfigModeReq();
        // type is sent as scan_type and bleInfo as info, both unchanged.
        netConfigModeReq.setScan_type(type);
        netConfigModeReq.setInfo(bleInfo);
        plusBaseService.post(url, "devinfo/get",netConfigModeReq,DataBuilder.getObjectDataBuilder(),listener);
    }
}
