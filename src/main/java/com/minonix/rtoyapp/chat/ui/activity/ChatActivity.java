/*
 * Shows the conversation with the master whose id comes from the launching intent, passing text
 * sends, finished voice recordings, pull-to-refresh paging and bubble read marks to a presenter,
 * and redrawing the message list when the presenter reports loaded or received messages. onCreate
 * runs its setup in a fixed order. Views come first so refreshLayout exists for the listeners and
 * the first load, the master id comes before initMessageList, which needs it, and the load comes
 * last. The presenter must already be set when these steps run, because initMasterId and
 * loadMessages call it. The callbacks share messageListReady and firstLoad to decide whether and
 * how the list is redrawn.
 */
package com.minonix.rtoyapp.chat.ui.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Bind;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.chat.model.ChatMessage;
import com.minonix.rtoyapp.chat.presenter.ChatActivityPresenter;
import com.minonix.rtoyapp.chat.presenter.ChatActivityPresenterImpl;
import com.minonix.rtoyapp.chat.ui.view.ChatActivityView;
import com.minonix.rtoyapp.chat.ui.widget.ChatInputMenu;
import com.minonix.rtoyapp.chat.ui.widget.ChatMessageListView;
import com.minonix.rtoyapp.chat.ui.widget.VoiceRecorderView;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.push.NotifyUtil;

import java.util.List;

public class ChatActivity extends PlusBaseActivity implements ChatActivityView
        , ChatMessageListView.MessageListItemClickListener, VoiceRecorderView.EaseVoiceRecorderCallback {
    public static final String TAG = "ChatActivity";
    public static final String EXTRA_MASTER_ID = "EXTRA_MASTER_ID";
    /**
     * Public static flag that is only cleared, in onDestroy; nothing in this class sets it to
     * true.
     */
    public static boolean haveNewMessage = false;
    /**
     * Request code for opening the settings screen, checked again in onActivityResult.
     */
    private static int settingRequestCode = 19;

    /**
     * Starts the chat with masterId stored under EXTRA_MASTER_ID, which initMasterId reads back.
     */
    public static void launch(Context context, String masterId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EXTRA_MASTER_ID, masterId);
        context.startActivity(intent);
    }

    @Bind(R.id.chat_input_menu)
    ChatInputMenu chatInputMenu;
    @Bind(R.id.message_list)
    ChatMessageListView messageList;
    @Bind(R.id.voice_recorder)
    VoiceRecorderView voiceRecorderView;

    private ChatActivityPresenter presenter;
    private String masterId;
    private SwipeRefreshLayout refreshLayout;
    private boolean messageListReady;
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 自定义动画
        overridePendingTransition(R.anim.start_incoming, R.anim.start_outgoing);
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
        initMasterId();
        initListeners();
        initMessageList();
        loadMessages();
    }

    /**
     * Turns the refresh spinner on before asking the presenter for the next page; loadSuccessful
     * turns it off again.
     */
    private void loadMessages() {
        refreshLayout.setRefreshing(true);
        presenter.loadMoreMessages(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        //清除消息通知
        NotifyUtil.clearNotify(107);
    }
    private void initListeners() {
        setRefreshLayoutListener();
        initInputMenu();
        initVoiceRecorder();
    }

    private void initVoiceRecorder() {
        voiceRecorderView.setmVoiceRecorderCallback(this);
    }

    private void initMasterId() {
        masterId = getIntent().getStringExtra(EXTRA_MASTER_ID);
        presenter.setMasterId(masterId);
    }

    private void initViews() {
        voiceRecorderView = (VoiceRecorderView) findViewById(R.id.voice_recorder);
        chatInputMenu = (ChatInputMenu) findViewById(R.id.chat_input_menu);
        messageList = (ChatMessageListView) findViewById(R.id.message_list);
        // The swipe layout is taken from the list widget, so messageList must be found before this
        // line.
        refreshLayout = messageList.getSwipeRefreshLayout();
        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
    }

    private void initInputMenu() {
        chatInputMenu.setListener(new ChatInputMenu.ChatMenuListener() {
            @Override
            public void onSendBtnClicked(String content) {
                presenter.sendTextMessage(getApplicationContext(), content);
                // Until initMessageList sets messageListReady, the message is still sent but the
                // list is not redrawn.
                if (messageListReady) {
                    messageList.refreshSelectLast();
                }
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                return voiceRecorderView.onPressToSpeakBtnTouch(v, event);
            }
        });
    }

    protected void setRefreshLayoutListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Before the list has been initialised, a pull does not ask the presenter for more
                // messages.
                if (messageListReady) {
                    presenter.loadMoreMessages(getApplicationContext());
                }
            }
        });
    }

    protected void initMessageList() {
        messageList.init(masterId, null);
        messageList.setItemClickListener(this);

        // onMessageListReady is empty, so this step only sets the flag that the send, record and
        // refresh callbacks check.
        onMessageListReady();
        messageListReady = true;
    }
    private void onMessageListReady() {
    }

    private void initActionBar() {
        setActionBarTitle(getString(R.string.chat), 0, R.drawable.icon_more);
        getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatSettingActivity.launch(ChatActivity.this, masterId, settingRequestCode);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ChatSettingActivity returns RESULT_OK only after history was cleared, so the list
        // reloads only in that case.
        if (resultCode == RESULT_OK && requestCode == settingRequestCode && messageList != null) {
            messageList.refresh();
        }
    }

    @Override protected int getLayoutResID() {
        return R.layout.activity_chat;
    }

    @Override protected void attachPresenter() {
        presenter = new ChatActivityPresenterImpl(getApplicationContext());
        presenter.attachView(this);
    }

    /**
     * Order matters: the view is detached first, then this master's cached messages are cleared
     * and the presenter is released. Once presenter is null, any later callback that calls it
     * throws a NullPointerException.
     */
    @Override protected void detachPresenter() {
        presenter.detachView();
        presenter.clearCache(masterId);
        presenter.release();
        presenter = null;
    }

    @Override public void loadSuccessful(List<ChatMessage> chatMessageList) {
        // The first successful load jumps to the newest message. Later loads, such as pages from
        // pull-to-refresh, only refresh the list, so it is not scrolled to the end.
        if (firstLoad) {
            messageList.refreshSelectLast();
            firstLoad = false;
        } else {
            messageList.refresh();
        }
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        haveNewMessage = false;
        //广播通知刷新消息提示
        try {
            sendBroadcast(new Intent("com.minonix.rtoy.action.receiver.update.message.hint"));
        } catch (Exception e) { }
    }

    @Override public void onReceiveNewMessage() {
        refreshLayout.setRefreshing(false);
        messageList.refreshSelectLast();
    }

    @Override public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
        Log.d(TAG, "onVoiceRecordComplete:" + voiceFilePath + voiceTimeLength);
        presenter.sendVoiceMessage(getApplicationContext(), voiceFilePath, voiceTimeLength);
        if (messageListReady) {
            messageList.refreshSelectLast();
        }
    }

    @Override public void onResendClick(final ChatMessage chatMessage) { }
    /**
     * Marks the tapped message as read by its id, then returns false.
     */
    @Override public boolean onBubbleClick(ChatMessage message) {
        presenter.setMessageReadStatus(message.getMsgId());
        return false;
    }
    @Override public void onBubbleLongClick(ChatMessage message) {

    }

    @Override public void onUserAvatarClick(String masterId) {
    }

    @Override public void onUserAvatarLongClick(String masterId) {

    }

    @Override
    public void finish() {
        // If no recent task has HomePageActivity as its base, the home page is started before this
        // screen finishes, so leaving the chat lands on it. Both branches finish this screen.
        if (!isActivityRunning(HomePageActivity.class)) {
            startActivity(new Intent(ChatActivity.this, HomePageActivity.class));
            super.finish();
        } else {
            super.finish();
        }
    }

    /**
     * Returns true only when clsName resolves to an installed activity that is the base activity
     * of one of at most ten running tasks from getRunningTasks. A class that does not resolve
     * gives false.
     */
    private boolean isActivityRunning(Class<?> clsName) {
        Intent intent = new Intent(this, clsName);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                    return true;
                }
            }
        }
        return false;
    }
}
