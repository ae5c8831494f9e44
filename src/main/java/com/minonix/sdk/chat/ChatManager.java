/*
 * Sends group-chat requests to the /users/chat endpoint. Each public method builds a request bean,
 * picks a method name such as "message/send", and hands both to a ChatModelImpl created in the
 * constructor. Replies that carry data are shaped into a map by the shared mDataBuilder, while
 * clear and read-report replies use NoDataResultBuilder. The listener receives the outcome.
 */
package com.minonix.sdk.chat;

import android.content.Context;

import com.minonix.basic.net.DataBuilder;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.AppConfig;
import com.minonix.sdk.base.bean.JuanReqData;
import com.minonix.sdk.chat.bean.ClearGroupMessageReq;
import com.minonix.sdk.chat.bean.GetGroupChatListReq;
import com.minonix.sdk.chat.bean.SendGroupMessageReq;
import com.minonix.sdk.chat.bean.SetMessageStateReq;
import com.minonix.sdk.chat.model.ChatModel;
import com.minonix.sdk.chat.model.ChatModelImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ChatManager {
    private ChatModel mChatModel;

    public ChatManager(Context context) {
        initChatModel(context);
    }

    /**
     * Runs only from the constructor, where mChatModel is still null, so each manager gets its own
     * ChatModelImpl.
     */
    private void initChatModel(Context context) {
        if (mChatModel == null) {
            synchronized (ChatModelImpl.class) {
                if (mChatModel == null) {
                    mChatModel = new ChatModelImpl(context);
                }
            }
        }
    }

    /**
     * Field initialisers run before the constructor body, so this builder exists before any public
     * method can use it. It puts the reply's data, msg and result into a new map under keys of the
     * same names.
     */
    private DataBuilder.ResultDataBuilder mDataBuilder = new DataBuilder.ResultDataBuilder() {
        @Override
        protected Map<String, Object> buildModel(String msg, int result, Object data) throws JSONException {
            Map<String, Object> model = new HashMap<String, Object>();
            model.put("data", data);
            model.put("msg", msg);
            model.put("result", result);
            return model;
        }
    };

    /**
     * 获取群聊的消息列表
     *
     * @param id       开始的ID
     * @param isNext   向新消息走还是旧消息走
     * @param listener
     */
    public void getGroupChatList(String id, boolean isNext, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/users/chat";
        GetGroupChatListReq req = new GetGroupChatListReq();
        // The page size is fixed at 20 messages.
        req.setCount(20);
        // isNext sets the direction. True sends id as lastId; false sends it as oldestId. For
        // example, getGroupChatList("100", false, l) sets only oldestId to "100" and leaves lastId
        // unset.
        if (isNext) {
            req.setLastId(id);
        } else {
            req.setOldestId(id);
        }
        mChatModel.getGroupChatList(url, "message/list", req, mDataBuilder, listener);
    }

    /**
     * 发送群聊文本消息
     *
     * @param text
     * @param listener
     */
    public void sendGroupChatText(String text, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/users/chat";
        SendGroupMessageReq req = new SendGroupMessageReq();
        req.setContent(text);
        req.setType("text");
        mChatModel.sendGroupChatText(url, "message/send", req, mDataBuilder, listener);
    }

    /**
     * 发送群聊语音消息
     *
     * @param path
     * @param amrDuration
     * @param listener
     */
    public void sendGroupChatVoice(String path, int amrDuration, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/users/chat";
        SendGroupMessageReq req = new SendGroupMessageReq();
        // The bean's file field is set to the literal "file", while the audio at path is passed to
        // the model separately, labelled audio/amr. amrDuration goes into length unchanged.
        req.setFile("file");
        req.setLength(amrDuration);
        req.setType("sound");
        mChatModel.sendGroupChatVoice(url, "message/send", path, "audio/amr", req, mDataBuilder, listener);
    }

    /**
     * 删除群聊消息记录
     *
     * @param lastID
     * @param listener
     */
    public void clearGroupChatMessage(String lastID, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/users/chat";
        ClearGroupMessageReq req = new ClearGroupMessageReq();
        req.setLastId(lastID);
        // Uses a new NoDataResultBuilder instead of the shared map builder.
        mChatModel.clearGroupChatMessage(url, "message/clear", req, new DataBuilder.NoDataResultBuilder(), listener);

    }

    /**
     * 设置消息已读
     *
     * @param messageID
     * @param listener
     */
    public void setMessageState(String messageID, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/users/chat";
        SetMessageStateReq req = new SetMessageStateReq();
        req.setMessageId(messageID);
        mChatModel.setMessageState(url, "message/readreport", req, new DataBuilder.NoDataResultBuilder(), listener);
    }

    /**
     * 获取聊天消息的最新id
     *
     * @param listener
     */
    public void getGroupChatMaxID(ResultListener listener) {
        String url = AppConfig.URL_HOST + "/users/chat";
        // A plain JuanReqData is enough here, because this request sends only the account and
        // device fields.
        mChatModel.getGroupChatMaxID(url, "message/latest", new JuanReqData(), mDataBuilder, listener);
    }


}
