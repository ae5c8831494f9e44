/*
 * Receives callbacks from the push SDK's GTIntentService. Pass-through payloads are decoded as
 * UTF-8 text and handed to the PushMessageManager singleton. A newly issued client id is sent to
 * the account backend through AccountManager.setPushToken, but only while AccountUtil reports a
 * logged-in user. The online-state, command-result and service-pid callbacks are empty. No state
 * is kept between callbacks; each one works only on the arguments the SDK passes in.
 */
package com.minonix.rtoyapp.push.service;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.minonix.rtoyapp.AppConfig;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.push.PushMessageManager;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.sdk.account.AccountManager;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执
 */
public class GetTuiIntentService extends GTIntentService {

    // 接收到透传消息
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // The payload arrives as raw bytes, so it is decoded with the app's UTF-8 charset constant
        // before it is logged and forwarded.
        String message = new String(msg.getPayload(), AppConfig.CHARSET_UTF_8);
        Log.e("GTIntentService", "onReceiveMessageData -> msg = " + message);
        PushMessageManager.getInstance().onReceiveNewMessage(context, message);
    }

    // 接收到ClientId
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> clientid = " + clientid);
        // When no user is logged in, the new client id is only logged and is not registered with
        // the backend.
        if(AccountUtil.isLogin()) {
            AccountManager accountManager = new AccountManager(context);
            // A fresh AccountManager is built for each id, and the listener only logs the outcome,
            // so a failed upload is not retried here.
            accountManager.setPushToken(clientid, new CommonResultListener() {
                @Override
                public void onResultSuccess(Object obj) {
                    String clientid = (String) obj;
                    Log.e("GTIntentService", "onResultSuccess");

                }

                @Override
                public void onResultFailed(int errorCode) {
                    Log.e("GTIntentService", "errorCode");
                }
            });
        }

    }

    // 接收到汇报信息
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    // 接收到指定请求的响应消息
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    /**
     * 接收到获取服务pid<br>
     *
     * @param context context
     * @param pid     pid
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }
}
