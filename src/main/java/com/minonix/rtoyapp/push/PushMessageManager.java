/*
 * Receives raw push payloads, turns them into PuddingPushMsg objects and routes them.
 * onReceiveNewMessage parses the JSON, looks up the EPushMessageType, shows its notification, runs
 * chat handling for new IM messages, and finally notifies each registered listener that subscribed
 * to that type. The process-wide singleton holds the listener map, and initGetTui registers the
 * service classes with the igexin PushManager.
 */
package com.minonix.rtoyapp.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.minonix.appcommon.util.JsonUtil;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.RToyApplication;
import com.minonix.rtoyapp.bean.chat.MessageBean;
import com.minonix.rtoyapp.chat.ui.activity.ChatActivity;
import com.minonix.rtoyapp.push.bean.PuddingPushMsg;
import com.minonix.rtoyapp.push.service.GeTuiPushService;
import com.minonix.rtoyapp.push.service.GetTuiIntentService;
import com.minonix.rtoyapp.utils.MediaUtil;
import com.minonix.rtoyapp.utils.PromptToneSwitch;
import com.minonix.rtoyapp.utils.Util;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class PushMessageManager {
    /**
     * Listeners are held weakly, so a listener no longer referenced elsewhere drops out of the
     * map; each listener maps to the types it wants.
     */
    private WeakHashMap<PushMessageListener, List<EPushMessageType>> listenerMap = new WeakHashMap<>();
    private static PushMessageManager instance = null;

    private PushMessageManager() {
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public synchronized static PushMessageManager getInstance() {
        if(instance == null){
            instance = new PushMessageManager();
        }
        return instance;
    }

    /**
     * 初始化个推SDK
     * @param context
     */
    public void initGetTui(Context context){
        Log.d("GTIntentService", "initGetTui");
        // SDK初始化，第三方程序启动时，都要进行SDK初始化工作
        PushManager.getInstance().initialize(context, GeTuiPushService.class);

        // 注册 IntentService 接收推送数据, 须在 AndroidManifest 中声明
        PushManager.getInstance().registerPushIntentService(context, GetTuiIntentService.class);
    }

    public void addPushMessageListener(PushMessageListener listener, EPushMessageType... messageType) {
        // Calling again with the same listener replaces its type list; with no types given the
        // list is empty and the listener never receives anything.
        listenerMap.put(listener, Arrays.asList(messageType));
    }

    public void removePushMessageListener(PushMessageListener listener){
        listenerMap.remove(listener);
    }

    /**
     * 收到新的个推消息
     * @param context context
     * @param pushString string
     */
    public void onReceiveNewMessage(Context context, String pushString){
        try {
            // Null or empty payloads are logged and ignored.
            if(TextUtils.isEmpty(pushString)) {
                Log.e("GTIntentService", "pushString is empty.");
                return;
            }
            Log.d("GTIntentService", "push String " + pushString);
            PuddingPushMsg pushMsg = JsonUtil.getObject(pushString, PuddingPushMsg.class);
            if(pushMsg == null) {
                Log.e("GTIntentService", "pushMsg is null.");
                return;
            }
            //通过pushMsg.getMt() 获取消息类型 根据消息类型设置需要的内容
            EPushMessageType messageType = EPushMessageType.getMessageTypeByType(pushMsg.getMt());
            // Unknown ids yield null and the message is dropped without notification or dispatch.
            if (messageType != null) {
                if(messageType.isNeedShowNotification()){
                    // The content is set from the type's string resource before showNotification
                    // runs, because the update and account handlers read msg.getContent().
                    // Example: mt 6000 sets the IM text, shows the chat notification, runs
                    // doNewMessage, then dispatches; mt 88 skips straight to dispatch.
                    pushMsg.setContent(messageType.getContent(context));
                    messageType.showNotification(context, pushMsg);
                }
                if(messageType.equals(EPushMessageType.IM_New_Message)){
                    doNewMessage(context, pushMsg);
                }
                dispatchMessage(messageType);
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e("GTIntentService", "onReceiveNewMessage error:" + e.getMessage());
        }
    }

    private void doNewMessage(Context context, PuddingPushMsg pushMsg) {
        if (pushMsg.getData() != null) {
            // Sets the chat screen's static new-message flag and broadcasts so the message hint
            // can update; a broadcast failure is ignored.
            ChatActivity.haveNewMessage = true;
            try {
                context.sendBroadcast(new Intent("com.minonix.rtoy.action.receiver.update.message.hint"));
            } catch (Exception ignored) {
            }
            boolean isSoundPromptOpen = PromptToneSwitch.getInstance().get();
            boolean isSound2Text = MessageBean.MessageType.SOUND.getType().equals(pushMsg.getData().getType());
            // The tone plays only when the prompt switch is on, the message type equals SOUND's
            // type, and the chat screen is in front, the case in which showIMMessageNotification
            // posts nothing.
            if (isSoundPromptOpen && isSound2Text
                    && Util.getRunningActivityName(RToyApplication.mApp).equals(ChatActivity.class.getName())) {
                MediaUtil.playSound(RToyApplication.mApp, R.raw.message, null);
            }
        }
    }

    /**
     * 通知需要接收数据的页面
     * @param messageType messageType
     */
    private void dispatchMessage(EPushMessageType messageType){
        for(Map.Entry<PushMessageListener, List<EPushMessageType>> entry : listenerMap.entrySet()){
            // The null check covers keys whose referents were collected during iteration;
            // listeners are called on the caller's thread.
            if(entry.getKey() != null && entry.getValue().contains(messageType)){
                entry.getKey().onReceiveNewMessage(messageType);
                Log.i("GTIntentService", "dispatchMessage: " + messageType);
            }
        }
    }

    public interface PushMessageListener{
        void onReceiveNewMessage(EPushMessageType messageType);
    }
}
