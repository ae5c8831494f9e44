/*
 * Implements the update model over HttpRequest. checkUpdate posts the request data to the update
 * host's check endpoint. It then turns the JSON reply into a ResultSupport holding result, msg and
 * a model map whose "data" entry is the reply's array as text, and the ResultListener receives
 * that result.
 */
package com.minonix.rtoyapp.update.model;

import android.content.Context;

import com.minonix.basic.bean.ResultSupport;
import com.minonix.basic.error.NetError;
import com.minonix.basic.error.ParseError;
import com.minonix.basic.net.BaseHttp;
import com.minonix.basic.net.DataBuilder;
import com.minonix.basic.net.HttpRequest;
import com.minonix.basic.net.ResultListener;
import com.minonix.rtoyapp.base.AbstractServiceImpl;
import com.minonix.rtoyapp.bean.CheckMasterReq;
import com.minonix.rtoyapp.bean.CheckUpdateReqData;
import com.minonix.rtoyapp.bean.JuanReqData;
import com.minonix.rtoyapp.bean.MasterMaxData;
import com.minonix.rtoyapp.bean.MasterUpdateData;
import com.minonix.rtoyapp.bean.PushMessageRspData;
import com.minonix.rtoyapp.network.CommonResponseCallback;
import com.minonix.sdk.AppConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : APP升级model实现类
 */
public class UpdateModelImpl extends AbstractServiceImpl implements UpdateModel {

    private static final MediaType jsonMediaType = MediaType.parse("application/json");

    public UpdateModelImpl(Context context) {
        super(context);
    }

    @Override
    public void checkUpdate(CheckUpdateReqData reqData, ResultListener resultListener) {
        postUpdateCheck(reqData, resultListener);
    }

    @Override
    public void checkMasterUpdate(CheckMasterReq req, CommonResponseCallback.Listener<MasterUpdateData> listener, CommonResponseCallback.ErrorListener errorListener) {

    }

    @Override
    public void getMasterMaxVersion(JuanReqData juanReqData, CommonResponseCallback.Listener<MasterMaxData> listener, CommonResponseCallback.ErrorListener errorListener) {

    }

    @Override
    public void forceUpdateMaxVersion(JuanReqData juanReqData, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {

    }

    @Override
    public void getMasterUpdateFeature(JuanReqData juanReqData, CommonResponseCallback.Listener<PushMessageRspData> listener, CommonResponseCallback.ErrorListener errorListener) {

    }


    /**
     * 更新检测请求
     */
    private void postUpdateCheck(CheckUpdateReqData reqData, ResultListener resultListener) {
        // The URL is the update host plus "/check"; the "common/updateinfo" string travels inside
        // BaseHttp together with the request data.
        String url = AppConfig.URL_UPDATE_HOST + "/check";
        HttpRequest.post(context, url, new BaseHttp("common/updateinfo", reqData), new HttpRequest.ResultBuilder() {
            @Override
            public ResultSupport buildResult(Object response) throws NetError {
                return parseResult((JSONObject) response);
            }

            protected ResultSupport parseResult(JSONObject response) throws NetError {
                // DataBuilder.checkResult runs before any field is read, and the throws clause
                // lets a NetError pass up to HttpRequest.
                DataBuilder.checkResult(response);
                ResultSupport resultSupport = new ResultSupport();
                try {
                    // "result" is required: if it is missing, getInt throws JSONException, which
                    // becomes a ParseError below. "data" and "msg" are optional.
                    int result = response.getInt("result");
                    JSONArray rows = null;
                    if (response.has("data")) {
                        rows = response.getJSONArray("data");
                    }
                    resultSupport.setMsg(response.has("msg") ? response.getString("msg") : "");
                    resultSupport.setResult(result);
                    Map<String, Object> model = new HashMap<>();
                    // The array is passed on as JSON text, or as an empty string when "data" is
                    // absent; for example, {"result":0} yields data "" and msg "".
                    model.put("data", rows == null ? "" : rows.toString());
                    resultSupport.setModel(model);
                } catch (JSONException e) {
                    // JSON errors reach HttpRequest as a ParseError wrapping the original
                    // exception.
                    throw new ParseError(e);
                }
                return resultSupport;
            }
        }, resultListener);
    }
}
