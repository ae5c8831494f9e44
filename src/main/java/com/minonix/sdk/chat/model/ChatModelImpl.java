/*
 * Implements the group chat calls by wrapping the tag and request data in a BaseHttp. That wrapper
 * goes to HttpRequest together with the inherited context, the url, the result builder and the
 * listener. Five of the six calls use HttpRequest.post. The voice call uses HttpRequest.update, so
 * a local file path and content type travel with the request.
 */
package com.minonix.sdk.chat.model;

import android.content.Context;

import com.minonix.basic.net.BaseHttp;
import com.minonix.basic.net.HttpRequest;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.base.base.BasicServiceImpl;
import com.minonix.sdk.base.bean.JuanReqData;
import com.minonix.sdk.chat.bean.ClearGroupMessageReq;
import com.minonix.sdk.chat.bean.SendGroupMessageReq;
import com.minonix.sdk.chat.bean.SetMessageStateReq;

public class ChatModelImpl extends BasicServiceImpl implements ChatModel{
    /**
     * Hands the context to BasicServiceImpl, whose context field every request below reads.
     */
    public ChatModelImpl(Context context) {
        super(context);
    }

    @Override
    public void getGroupChatList(String url, String tag, JuanReqData data, HttpRequest.ResultBuilder b,
            ResultListener
                    l) {
        // Nothing is checked locally: url, tag and data go straight into the request, so a null
        // here reaches HttpRequest as is.
        HttpRequest.post(context, url, new BaseHttp(tag, data), b, l);
    }

    @Override
    public void clearGroupChatMessage(String url, String tag, ClearGroupMessageReq data, HttpRequest.ResultBuilder
            b, ResultListener l) {
        HttpRequest.post(context, url, new BaseHttp(tag, data), b, l);
    }

    @Override
    public void setMessageState(String url, String tag, SetMessageStateReq data, HttpRequest.ResultBuilder b,
            ResultListener l) {
        HttpRequest.post(context, url, new BaseHttp(tag, data), b, l);
    }

    @Override
    public void getGroupChatMaxID(String url, String tag, JuanReqData data, HttpRequest.ResultBuilder
            b, ResultListener l) {
        HttpRequest.post(context, url, new BaseHttp(tag, data), b, l);
    }

    @Override
    public void sendGroupChatText(String url, String tag, JuanReqData data, HttpRequest.ResultBuilder
            b, ResultListener l) {
        HttpRequest.post(context, url, new BaseHttp(tag, data), b, l);
    }

    @Override
    public void sendGroupChatVoice(String url, String tag, String path, String type, SendGroupMessageReq data, HttpRequest.ResultBuilder b, ResultListener
            l) {
        // Unlike the other calls, this one goes through HttpRequest.update, passing the file path
        // and content type for the upload.
        HttpRequest.update(context, url, path, type, new BaseHttp(tag, data), b, l);
    }
}
