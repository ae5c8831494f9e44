package com.minonix.rtoyapp.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.igexin.sdk.PushManager;
import com.minonix.cloud.ChatApi;
import com.minonix.rtoyapp.AppTest;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.chat.model.ChatMessage;
import com.minonix.rtoyapp.chat.model.ChatTextMessageBody;
import com.minonix.rtoyapp.chat.model.ChatVoiceMessageBody;
import com.minonix.rtoyapp.chat.ui.activity.ChatActivity;
import com.minonix.rtoyapp.chat.ui.activity.ChatSettingActivity;
import com.minonix.rtoyapp.chat.ui.widget.ChatMessageListView;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.reservoir.Reservoir;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * T1-T8: the family chat, opened from the home page's chat tab for the current robot, against the
 * cloud stand-in; the robot's own messages are put into the cloud as the robot would send them.
 */
public class ChatTest extends AppTest {
    private LoginData login;
    private String masterId;
    private Intent chatIntent;

    @Before
    public void signIn() throws Exception {
        login = storeLogin(1);
        masterId = AccountUtil.getCurrentMasterId();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void historyShowsTheNewestPageAndOlderOnPull() throws Exception {
        for (int i = 1; i <= 25; i++) {
            robotSays("m" + i);
        }
        ChatActivity chat = openChat();
        assertEquals(20, shown(chat).size());
        assertEquals("m6", shown(chat).get(0));
        assertEquals("m25", shown(chat).get(19));
        SwipeRefreshLayout swipe = list(chat).getSwipeRefreshLayout();
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        settle(() -> shown(chat).size() == 25);
        assertEquals("m1", shown(chat).get(0));
    }

    @Test
    public void sentTextsShowAndAreKept() throws Exception {
        ChatActivity chat = openChat();
        type(chat, "你好布丁");
        settle(() -> messages().size() == 1);
        type(chat, "晚安");
        settle(() -> messages().size() == 2 && sent(chat).size() == 2);
        assertEquals(Arrays.asList("你好布丁", "晚安"), shown(chat));
        assertEquals("你好布丁", messages().get(0).getAsJsonObject().getAsJsonObject("body").get("content").getAsString());
        assertEquals(login.getUserId(), messages().get(1).getAsJsonObject().getAsJsonObject("sender").get("userid").getAsString());
    }

    @Test
    public void blankOrUnreadableTextIsNotSent() throws Exception {
        ChatActivity chat = openChat();
        type(chat, "   ");
        type(chat, "？！");
        settle(() -> true);
        assertEquals(chat.getString(R.string.text_robot_can_not_understand), ShadowToast.getTextOfLatestToast());
        assertEquals("？！", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
        assertTrue(shown(chat).isEmpty());
        assertTrue(messages().isEmpty());
    }

    @Test
    public void aRefusedTextLeavesTheList() throws Exception {
        ChatActivity chat = openChat();
        cloud.store.robots.get(masterId).add("members", new JsonArray());
        type(chat, "你好");
        settle(() -> shown(chat).isEmpty() && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您没有绑定此设备", ShadowToast.getTextOfLatestToast());
        assertTrue(messages().isEmpty());
    }

    @Test
    public void recordedVoiceIsSentAsAPlayableFile() throws Exception {
        AtomicInteger heard = new AtomicInteger();
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    audioData[offset + i] = (short) (8000 * Math.sin(i / 5.0));
                }
                // a microphone gives 16 samples a millisecond
                LockSupport.parkNanos(size * 62500L);
                heard.addAndGet(size);
                return size;
            }
        });
        ChatActivity chat = openChat();
        chat.findViewById(R.id.iv_input_type).performClick();
        View talk = chat.findViewById(R.id.tv_voice);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.voice_recorder).getVisibility());
        // held until the microphone has given 1.5 s of sound
        waitFor(() -> heard.get() >= 24000);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, 5, 5, 0));
        settle(() -> messages().size() == 1 && sent(chat).size() == 1);
        JsonObject body = messages().get(0).getAsJsonObject().getAsJsonObject("body");
        assertEquals("sound", messages().get(0).getAsJsonObject().get("type").getAsString());
        assertTrue(body.get("length").getAsInt() >= 1);
        byte[] kept;
        try (InputStream in = new URL(body.get("url").getAsString()).openStream()) {
            kept = in.readAllBytes();
        }
        ChatVoiceMessageBody voice = (ChatVoiceMessageBody) list(chat).getItem(0).getBody();
        byte[] recorded = Files.readAllBytes(Paths.get(voice.getPath()));
        assertTrue(kept.length > 16000 && recorded.length >= kept.length);
        assertTrue(Arrays.equals(kept, Arrays.copyOf(recorded, kept.length)));
    }

    @Test
    public void receivedVoicePlays() throws Exception {
        byte[] pcm = new byte[32000];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (byte) (i * 7);
        }
        JsonObject body = new JsonObject();
        body.addProperty("url", cloud.store.putFile("robot-" + masterId + ".pcm", pcm));
        body.addProperty("length", 1);
        ChatApi.add(cloud.store, masterId, cloud.store.newId(), "sound", body, robot());
        ChatActivity chat = openChat();
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> played.write(data, 0, data.length);
        ShadowAudioTrack.addAudioDataListener(speaker);
        try {
            View row = row(chat, 0);
            assertEquals(View.VISIBLE, row.findViewById(R.id.iv_unread_voice).getVisibility());
            row.findViewById(R.id.bubble).performClick();
            assertEquals(View.GONE, row.findViewById(R.id.iv_unread_voice).getVisibility());
            settle(() -> played.size() == pcm.length);
        } finally {
            ShadowAudioTrack.removeAudioDataListener(speaker);
        }
        assertTrue(Arrays.equals(pcm, played.toByteArray()));
    }

    @Test
    public void pushedMessageArrivesInTheOpenChat() throws Exception {
        ChatActivity chat = openChat();
        onTop(chat.getComponentName());
        JsonObject said = robotSays("该吃饭了");
        JsonObject push = new JsonObject();
        push.addProperty("mt", 6000);
        push.addProperty("mcid", masterId);
        push.add("data", said);
        String clientId = chat.getSharedPreferences("getui", Context.MODE_PRIVATE).getString("cid", null);
        assertTrue(PushManager.getInstance().deliver(clientId, push.toString().getBytes(StandardCharsets.UTF_8)));
        settle(() -> shown(chat).contains("该吃饭了"));
        assertEquals(ChatMessage.Direct.RECEIVE, list(chat).getItem(0).direct());
    }

    @Test
    public void bubbleClickReportsTheMessageRead() throws Exception {
        JsonObject said = robotSays("早上好");
        ChatActivity chat = openChat();
        row(chat, 0).findViewById(R.id.bubble).performClick();
        waitFor(() -> said.getAsJsonArray("readers").contains(new JsonPrimitive(login.getUserId())));
    }

    @Test
    public void clearingTheHistoryEmptiesTheList() throws Exception {
        robotSays("一");
        robotSays("二");
        ChatActivity chat = openChat();
        ChatSettingActivity setting = openSetting(chat);
        setting.findViewById(R.id.tvClearHistory).performClick();
        confirm();
        settle(() -> chat.getString(R.string.clear_history_message_success).equals(ShadowToast.getTextOfLatestToast()));
        setting.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        shadowOf(chat).receiveResult(setting.getIntent(), Activity.RESULT_OK, null);
        settle(() -> shown(chat).isEmpty());
        ChatActivity again = openChat();
        assertTrue(shown(again).isEmpty());
        robotSays("三");
        assertEquals(Arrays.asList("三"), shown(openChat()));
    }

    @Test
    public void clearingAnEmptyChatAsksTheCloudNothing() throws Exception {
        ChatSettingActivity setting = openSetting(openChat());
        setting.findViewById(R.id.tvClearHistory).performClick();
        confirm();
        settle(() -> true);
        assertEquals(setting.getString(R.string.no_message_need_clear), ShadowToast.getTextOfLatestToast());
        assertTrue(setting.findViewById(R.id.tvClearHistory).isEnabled());
    }

    @Test
    public void soundSettingIsKept() throws Exception {
        ChatSettingActivity setting = openSetting(openChat());
        CheckBox sound = (CheckBox) setting.findViewById(R.id.cbSoundHint);
        boolean was = sound.isChecked();
        sound.performClick();
        assertEquals(!was, Reservoir.get("PromptToneSwitch", Boolean.class));
        CheckBox again = (CheckBox) openSetting(openChat()).findViewById(R.id.cbSoundHint);
        assertEquals(!was, again.isChecked());
    }

    /**
     * The chat as the home page's chat tab opens it (the tab's intent is kept for reopening), with
     * its first page loaded.
     */
    private ChatActivity openChat() throws Exception {
        if (chatIntent == null) {
            HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
            ((ViewGroup) home.findViewById(R.id.homepage_tab_view)).getChildAt(0).performClick();
            chatIntent = shadowOf(home).getNextStartedActivity();
            assertEquals(ChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        }
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        waitFor(() -> !list(chat).getSwipeRefreshLayout().isRefreshing());
        settle(() -> true);
        return chat;
    }

    /**
     * Waits as waitFor does, letting the main looper's clock run on so that the list's delayed
     * refreshes (100 ms) and posted toasts happen.
     */
    private static void settle(Callable<Boolean> condition) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    private ChatSettingActivity openSetting(ChatActivity chat) {
        chat.getRightBtn().performClick();
        Intent intent = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ChatSettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChatSettingActivity.class, intent).setup().get();
    }

    private void type(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        chat.findViewById(R.id.iv_send).performClick();
    }

    /** The robot as a chat sender. */
    private JsonObject robot() {
        JsonObject sender = new JsonObject();
        sender.addProperty("userid", masterId);
        sender.addProperty("name", cloud.store.robots.get(masterId).get("name").getAsString());
        return sender;
    }

    private JsonObject robotSays(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("content", text);
        return ChatApi.add(cloud.store, masterId, cloud.store.newId(), "text", body, robot());
    }

    /** The robot's messages as the cloud keeps them. */
    private JsonArray messages() {
        JsonElement messages = cloud.store.robots.get(masterId).get("messages");
        return messages == null ? new JsonArray() : messages.getAsJsonArray();
    }

    private static ChatMessageListView list(Activity chat) {
        return (ChatMessageListView) chat.findViewById(R.id.message_list);
    }

    /** The list's rows as it shows them: texts, and voices as their length. */
    private static List<String> shown(Activity chat) {
        List<String> out = new ArrayList<>();
        ListView view = list(chat).getListView();
        for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
            ChatMessage m = list(chat).getItem(i);
            out.add(m.getBody() instanceof ChatTextMessageBody ? ((ChatTextMessageBody) m.getBody()).getMessage()
                    : ((ChatVoiceMessageBody) m.getBody()).getLength() + "\"");
        }
        return out;
    }

    /** The rows that show as sent. */
    private static List<ChatMessage> sent(Activity chat) {
        List<ChatMessage> out = new ArrayList<>();
        for (int i = 0; i < list(chat).getListView().getAdapter().getCount(); i++) {
            ChatMessage m = list(chat).getItem(i);
            if (m.direct() == ChatMessage.Direct.SEND && m.getStatus() == ChatMessage.Status.SUCCESS) {
                out.add(m);
            }
        }
        return out;
    }

    private static View row(Activity chat, int position) {
        ListView view = list(chat).getListView();
        return view.getChildAt(position - view.getFirstVisiblePosition());
    }

}
