/*
 * Declares the group chat calls. Each takes a target url, a tag, request data, a result builder
 * and a listener, and the implementation forwards them to the HTTP layer.
 */
package com.minonix.sdk.chat.model;

import com.minonix.basic.net.HttpRequest;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.base.base.PlusBaseService;
import com.minonix.sdk.base.bean.JuanReqData;
import com.minonix.sdk.chat.bean.ClearGroupMessageReq;
import com.minonix.sdk.chat.bean.SendGroupMessageReq;
import com.minonix.sdk.chat.bean.SetMessageStateReq;

public interface ChatModel extends PlusBaseService {
    /**
     * The list and max-id calls accept any JuanReqData rather than a specific request bean.
     */
    public void getGroupChatList(String url, String tag, JuanReqData data, HttpRequest.ResultBuilder b, ResultListener
            l);
    public void setMessageState(String url, String tag, SetMessageStateReq data, HttpRequest.ResultBuilder b, ResultListener
            l);
    public void clearGroupChatMessage(String url, String tag, ClearGroupMessageReq data, HttpRequest.ResultBuilder b, ResultListener
            l);
    public void getGroupChatMaxID(String url, String tag, JuanReqData data, HttpRequest.ResultBuilder b, ResultListener
            l);
    /**
     * Text sending takes a plain JuanReqData, while voice sending below needs the concrete
     * SendGroupMessageReq.
     */
    public void sendGroupChatText(String url, String tag, JuanReqData data, HttpRequest.ResultBuilder b, ResultListener
            l);
    /**
     * Voice sending also takes a local file path and a content type, because it uploads a file.
     */
    public void sendGroupChatVoice(String url, String tag, String path, String type, SendGroupMessageReq data, HttpRequest.ResultBuilder b, ResultListener
            l);
}
