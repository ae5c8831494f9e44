/*
 * Drives the family chat screen through Robolectric against the cloud store the tests share. Each
 * test seeds the robot's messages with ChatApi.add, then opens ChatActivity from the intent the
 * home page's first tab starts. It acts on the screen's views and checks both the list rows, read
 * through shown and sent, and the messages the cloud keeps, read through messages. Sending,
 * loading and recording finish on other threads while the list updates on the main looper, so most
 * checks go through settle, which moves the looper clock on and polls until the condition holds.
 * signIn runs before every test and fixes the login and robot id the helpers read.
 */
package com.minonix.rtoyapp.chat;

import android.app.Activity;
import android.app.Application;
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
import com.minonix.rtoyapp.push.PushMessageManager;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.reservoir.Reservoir;
import com.minonix.sdk.account.AccountManager;

import de.sciss.jump3r.mp3.MP3Data;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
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
    /**
     * The stored login; its user id is what the cloud must record as the sender of sent texts and
     * as a reader of opened messages.
     */
    private LoginData login;
    /**
     * Current robot id read after signing in; it keys cloud.store.robots for seeding, for reading
     * messages back and for the sender built in robot().
     */
    private String masterId;
    /**
     * Null at the start of each test, because JUnit makes a new instance per test; the first
     * openChat captures it and every later call reuses it.
     */
    private Intent chatIntent;

    @Before
    public void signIn() throws Exception {
        login = storeLogin(1);
        masterId = AccountUtil.getCurrentMasterId();
        // Reports external storage as mounted, so code that checks the storage state before
        // writing recordings or files goes on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void historyShowsTheNewestPageAndOlderOnPull() throws Exception {
        // Twenty-five messages is more than one page: a first page of 20 starts at m6, because 25
        // - 20 + 1 = 6.
        for (int i = 1; i <= 25; i++) {
            robotSays("m" + i);
        }
        ChatActivity chat = openChat();
        assertEquals(20, shown(chat).size());
        assertEquals("m6", shown(chat).get(0));
        assertEquals("m25", shown(chat).get(19));
        SwipeRefreshLayout swipe = list(chat).getSwipeRefreshLayout();
        // Calls the swipe layout's private listener directly, as a finished pull would, so the
        // five older messages m1 to m5 load in front.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        settle(() -> shown(chat).size() == 25);
        assertEquals("m1", shown(chat).get(0));
    }

    @Test
    public void sentTextsShowAndAreKept() throws Exception {
        ChatActivity chat = openChat();
        type(chat, "你好布丁");
        // Waiting for the first text to reach the cloud before typing the second fixes the order
        // the assertions below compare.
        settle(() -> messages().size() == 1);
        type(chat, "晚安");
        // sent counts only rows with direction SEND and status SUCCESS, so this also waits until
        // both rows show as delivered.
        settle(() -> messages().size() == 2 && sent(chat).size() == 2);
        assertEquals(Arrays.asList("你好布丁", "晚安"), shown(chat));
        assertEquals("你好布丁", messages().get(0).getAsJsonObject().getAsJsonObject("body").get("content").getAsString());
        assertEquals(login.getUserId(), messages().get(1).getAsJsonObject().getAsJsonObject("sender").get("userid").getAsString());
    }

    @Test
    public void blankOrUnreadableTextIsNotSent() throws Exception {
        ChatActivity chat = openChat();
        // Whitespace only: the expected outcome is that nothing is sent and nothing is shown.
        type(chat, "   ");
        type(chat, "？！");
        // An already true condition makes settle only run the main looper on by 200 ms and then
        // 100 ms, which is enough for posted toasts to appear.
        settle(() -> true);
        assertEquals(chat.getString(R.string.text_robot_can_not_understand), ShadowToast.getTextOfLatestToast());
        // The refused text stays in the input box instead of being cleared.
        assertEquals("？！", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
        assertTrue(shown(chat).isEmpty());
        assertTrue(messages().isEmpty());
    }

    @Test
    public void anEmojiIsTakenOutOfTheTypedText() throws Exception {
        ChatActivity chat = openChat();
        EditText text = chat.findViewById(R.id.et_sendmessage);
        // A parenthesis followed by a surrogate pair; the check below expects the whole field
        // emptied, the parenthesis included.
        text.setText("(\uD83D\uDE00");
        settle(() -> true);
        assertEquals("", text.getText().toString());
        assertEquals(chat.getString(R.string.not_support_emoji), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedTextLeavesTheList() throws Exception {
        ChatActivity chat = openChat();
        // Replacing the robot's members with an empty array takes the user out of the robot's
        // members, so the cloud refuses the send.
        cloud.store.robots.get(masterId).add("members", new JsonArray());
        type(chat, "你好");
        // The refused row must leave the list, and a toast must be up, before the toast's text is
        // checked.
        settle(() -> shown(chat).isEmpty() && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您没有绑定此设备", ShadowToast.getTextOfLatestToast());
        assertTrue(messages().isEmpty());
    }

    @Test
    public void recordedVoicesAreSentWholeAsMp3() throws Exception {
        // Counts the samples the fake microphone has handed out since press last reset it; press
        // waits on this count.
        AtomicInteger heard = new AtomicInteger();
        // Every AudioRecord gets a source that fills up to 1600 samples of a sine wave and sleeps
        // as long as that much real sound would last.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offset, int size, boolean blocking) {
                // a microphone gives 16 samples a millisecond, here 100 ms a read at most
                int given = Math.min(size, 1600);
                for (int i = 0; i < given; i++) {
                    audioData[offset + i] = (short) (8000 * Math.sin(i / 5.0));
                }
                // 62,500 ns is one sixteen-thousandth of a second, so a full read of 1600 samples
                // sleeps 100 ms and recording time tracks wall time.
                LockSupport.parkNanos(given * 62500L);
                heard.addAndGet(given);
                return given;
            }
        });
        ChatActivity chat = openChat();
        chat.findViewById(R.id.iv_input_type).performClick();
        View talk = chat.findViewById(R.id.tv_voice);
        // Hold lengths in ms; recorded keeps how many samples each press actually took, to check
        // the length of each MP3 afterwards.
        int[] held = {1100, 2300, 1400, 3100, 1800};
        int[] recorded = new int[held.length];
        for (int i = 0; i < held.length; i++) {
            // Releasing at y 5, inside the button, sends the recording.
            recorded[i] = press(talk, heard, held[i], 5);
            int sentSoFar = i + 1;
            // sentSoFar is a fresh final copy for each pass, because the lambda cannot capture the
            // changing loop variable i.
            settle(() -> messages().size() == sentSoFar && sent(chat).size() == sentSoFar);
        }
        for (int i = 0; i < held.length; i++) {
            JsonObject message = messages().get(i).getAsJsonObject();
            assertEquals("sound", message.get("type").getAsString());
            byte[] kept;
            // Downloads the file through the URL the cloud stored in the message body, so what is
            // compared is what a receiver would get.
            try (InputStream in = new URL(message.getAsJsonObject("body").get("url").getAsString()).openStream()) {
                kept = in.readAllBytes();
            }
            ChatVoiceMessageBody voice = (ChatVoiceMessageBody) list(chat).getItem(i).getBody();
            // The file the row keeps locally must match the uploaded bytes exactly, so the upload
            // is the whole recording.
            assertTrue(Arrays.equals(Files.readAllBytes(Paths.get(voice.getPath())), kept));
            // Samples divided by 16,000 gives seconds: a 1100 ms hold takes at least 17,600
            // samples, or 1.1 s. The 0.2 s margin absorbs the MP3 rounding to whole frames.
            assertEquals(recorded[i] / 16000.0, decodedSeconds(kept), 0.2);
        }
        // a press released above the button, and one too short to send
        press(talk, heard, 300, -5);
        press(talk, heard, 300, 5);
        // Neither of the last two presses may add a message, so the cloud still holds exactly
        // five.
        settle(() -> true);
        assertEquals(held.length, messages().size());
        // No thread named MP3Encoder may still be alive, so each recording's encoder thread has
        // ended.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            assertTrue(!"MP3Encoder".equals(thread.getName()));
        }
    }

    /**
     * Holds the talk button until the microphone gave that many ms of sound, while the app's clock
     * goes on as long; the samples it gave.
     */
    private static int press(View talk, AtomicInteger heard, int ms, int releaseY) throws Exception {
        // Resets the count so the wait below measures only this press.
        heard.set(0);
        // Touch down at (5, 5), inside the talk button.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The recorder overlay must be showing as soon as the press starts.
        assertEquals(View.VISIBLE, ((View) talk.getRootView().findViewById(R.id.voice_recorder)).getVisibility());
        // ms * 16 samples is ms of sound at 16 kHz; for example, 1100 ms needs 17,600 samples.
        // Because reads sleep in real time, this takes about that long on the wall clock.
        waitFor(() -> heard.get() >= ms * 16);
        // Robolectric's looper clock does not follow wall time, so it is moved on by the same ms,
        // and anything the app times on the main looper sees the same hold length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // The release carries event time ms; a negative y lies above the button.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, ms, MotionEvent.ACTION_UP, 5, releaseY, 0));
        // Can exceed ms * 16, because the microphone keeps being read until the release.
        return heard.get();
    }

    /** The length of the MP3 as jump3r's decoder decodes it, at the recorder's 16 kHz. */
    private static double decodedSeconds(byte[] mp3) {
        // jump3r's decoder parts must be wired to each other with setModules before
        // hip_decode_init is called.
        MPGLib decoder = new MPGLib();
        Interface layers = new Interface();
        Common common = new Common();
        decoder.setModules(layers, common);
        layers.setModules(new VBRTag(), common);
        MPGLib.mpstr_tag stream = decoder.hip_decode_init();
        // Output buffers for each channel; only the number of samples decoded is used.
        short[] left = new short[4608];
        short[] right = new short[4608];
        MP3Data data = new MP3Data();
        // the first call takes the whole file; each next one gives a frame until none is left
        int samples = 0;
        // A return of zero or less ends the loop, and Math.max keeps a negative first return from
        // lowering the count.
        int got = decoder.hip_decode1_headers(stream, mp3, mp3.length, left, right, data);
        do {
            samples += Math.max(got, 0);
        } while ((got = decoder.hip_decode1_headers(stream, mp3, 0, left, right, data)) > 0);
        // The sample rate read from the headers must be 16 kHz for samples / 16000 to be seconds;
        // for example, 17,600 samples gives 1.1 s.
        assertEquals(16000, data.samplerate);
        return samples / 16000.0;
    }

    @Test
    public void receivedVoicePlays() throws Exception {
        // The byte values vary with position (i * 7 cut to a byte), so a dropped or reordered
        // chunk shows in the final comparison.
        byte[] pcm = new byte[32000];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (byte) (i * 7);
        }
        JsonObject body = new JsonObject();
        body.addProperty("url", cloud.store.putFile("robot-" + masterId + ".pcm", pcm));
        body.addProperty("length", 1);
        // Added as a sound message from the robot, with the URL of the stored file and a length of
        // 1.
        ChatApi.add(cloud.store, masterId, cloud.store.newId(), "sound", body, robot());
        ChatActivity chat = openChat();
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        // Collects every byte written to any shadow AudioTrack, in write order.
        ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> played.write(data, 0, data.length);
        ShadowAudioTrack.addAudioDataListener(speaker);
        try {
            View row = row(chat, 0);
            // The unread mark shows until the bubble is clicked, and hides at once after the
            // click.
            assertEquals(View.VISIBLE, row.findViewById(R.id.iv_unread_voice).getVisibility());
            row.findViewById(R.id.bubble).performClick();
            assertEquals(View.GONE, row.findViewById(R.id.iv_unread_voice).getVisibility());
            // Waits until exactly all the PCM bytes have been written to the track.
            settle(() -> played.size() == pcm.length);
        } finally {
            // The listener is registered statically, so it is removed even when the test fails, to
            // keep it out of later tests.
            ShadowAudioTrack.removeAudioDataListener(speaker);
        }
        assertTrue(Arrays.equals(pcm, played.toByteArray()));
    }

    @Test
    public void aSecondMembersMessagesArriveInTheOpenChatByPush() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginData other = storeLogin(0);
        // Adding the second user's id to the robot's members makes that user a member whose
        // messages reach the group.
        cloud.store.robots.get(masterId).getAsJsonArray("members").add(other.getUserId());
        // Puts the first user's login and robot back as current, so the push id registered below
        // belongs to that user.
        AccountUtil.setLoginData(login);
        AccountUtil.setCurrentMasterId(masterId);
        AccountManager accounts = new AccountManager(app);
        accounts.setUserInfo(login.getUserId(), login.getToken());
        PushMessageManager.getInstance().initGetTui(app);
        // Once the cloud holds a push id for the user, pushes for the chat can reach this app.
        waitFor(() -> cloud.store.users.get(login.getUserId()).has("pushid"));
        ChatActivity chat = openChat();
        onTop(chat.getComponentName());
        // the second member's app sends with its own login
        Path voice = app.getFilesDir().toPath().resolve("others-voice.mp3");
        // 4000 zero bytes as the second member's voice file; only its stated length of 2 is
        // checked.
        Files.write(voice, new byte[4000]);
        com.minonix.sdk.chat.ChatManager othersChat = new com.minonix.sdk.chat.ChatManager(app);
        // The SDK sends as whichever user AccountManager holds, so it is switched to the second
        // member around each send and back right after.
        accounts.setUserInfo(other.getUserId(), other.getToken());
        othersChat.sendGroupChatText("我到家了", null);
        accounts.setUserInfo(login.getUserId(), login.getToken());
        settle(() -> shown(chat).equals(Arrays.asList("我到家了")));
        accounts.setUserInfo(other.getUserId(), other.getToken());
        othersChat.sendGroupChatVoice(voice.toString(), 2, null);
        accounts.setUserInfo(login.getUserId(), login.getToken());
        // A voice row shows as its length followed by a double quote, here 2".
        settle(() -> shown(chat).equals(Arrays.asList("我到家了", "2\"")));
        // Both rows arrived from someone else, so both must be RECEIVE.
        assertEquals(ChatMessage.Direct.RECEIVE, list(chat).getItem(0).direct());
        assertEquals(ChatMessage.Direct.RECEIVE, list(chat).getItem(1).direct());
    }

    @Test
    public void bubbleClickReportsTheMessageRead() throws Exception {
        JsonObject said = robotSays("早上好");
        ChatActivity chat = openChat();
        row(chat, 0).findViewById(R.id.bubble).performClick();
        // said is the object ChatApi.add returned; it is read again on each poll until its readers
        // array holds the user's id.
        waitFor(() -> said.getAsJsonArray("readers").contains(new JsonPrimitive(login.getUserId())));
    }

    @Test
    public void clearingTheHistoryEmptiesTheList() throws Exception {
        robotSays("一");
        robotSays("二");
        ChatActivity chat = openChat();
        ChatSettingActivity setting = openSetting(chat);
        setting.findViewById(R.id.tvClearHistory).performClick();
        // confirm answers the dialog that asks before clearing.
        confirm();
        settle(() -> chat.getString(R.string.clear_history_message_success).equals(ShadowToast.getTextOfLatestToast()));
        // Going back must set RESULT_OK. Robolectric does not hand the result back by itself, so
        // it is passed to the chat by hand.
        setting.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        shadowOf(chat).receiveResult(setting.getIntent(), Activity.RESULT_OK, null);
        settle(() -> shown(chat).isEmpty());
        // A new chat built from the same intent must also be empty, so the clearing reached the
        // cloud and not only the list.
        ChatActivity again = openChat();
        assertTrue(shown(again).isEmpty());
        // A message that arrives after clearing still shows.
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
        // With nothing to clear, the clear button must stay enabled.
        assertTrue(setting.findViewById(R.id.tvClearHistory).isEnabled());
    }

    @Test
    public void soundSettingIsKept() throws Exception {
        ChatSettingActivity setting = openSetting(openChat());
        CheckBox sound = (CheckBox) setting.findViewById(R.id.cbSoundHint);
        boolean was = sound.isChecked();
        sound.performClick();
        // The switch is kept in Reservoir under PromptToneSwitch; a new settings screen must read
        // the new value back.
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
            // Builds the home page and clicks the first child of its tab bar, then takes the
            // intent that click started.
            HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
            ((ViewGroup) home.findViewById(R.id.homepage_tab_view)).getChildAt(0).performClick();
            chatIntent = shadowOf(home).getNextStartedActivity();
            assertEquals(ChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        }
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        // The first page has loaded once the refresh indicator is off; settle then runs the list's
        // delayed updates.
        waitFor(() -> !list(chat).getSwipeRefreshLayout().isRefreshing());
        settle(() -> true);
        return chat;
    }

    /**
     * Waits as waitFor does, letting the main looper's clock run on so that the list's delayed
     * refreshes (100 ms) and posted toasts happen.
     */
    private static void settle(Callable<Boolean> condition) throws Exception {
        // The 200 ms first step gives time for the list's 100 ms delayed refreshes; every poll
        // then moves the clock on another 100 ms before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    private ChatSettingActivity openSetting(ChatActivity chat) {
        // The title's right button starts the settings screen for a result; that started intent
        // builds the activity returned here.
        chat.getRightBtn().performClick();
        Intent intent = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ChatSettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChatSettingActivity.class, intent).setup().get();
    }

    private void type(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        // Sends whatever text is now in the box, as a tap on send would.
        chat.findViewById(R.id.iv_send).performClick();
    }

    /** The robot as a chat sender. */
    private JsonObject robot() {
        // The robot's id serves as the sender's userid, with the name taken from its cloud record.
        JsonObject sender = new JsonObject();
        sender.addProperty("userid", masterId);
        sender.addProperty("name", cloud.store.robots.get(masterId).get("name").getAsString());
        return sender;
    }

    private JsonObject robotSays(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("content", text);
        // Returns the message object ChatApi.add gave back, which tests read again later.
        return ChatApi.add(cloud.store, masterId, cloud.store.newId(), "text", body, robot());
    }

    /** The robot's messages as the cloud keeps them. */
    private JsonArray messages() {
        JsonElement messages = cloud.store.robots.get(masterId).get("messages");
        // Until a first message is kept the robot has no messages key, so an empty array stands in
        // and size checks still work.
        return messages == null ? new JsonArray() : messages.getAsJsonArray();
    }

    private static ChatMessageListView list(Activity chat) {
        return (ChatMessageListView) chat.findViewById(R.id.message_list);
    }

    /** The list's rows as it shows them: texts, and voices as their length. */
    private static List<String> shown(Activity chat) {
        List<String> out = new ArrayList<>();
        ListView view = list(chat).getListView();
        // With no adapter set yet, the list counts as empty.
        for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
            ChatMessage m = list(chat).getItem(i);
            // Any body that is not text is taken as voice and shown as its length plus a double
            // quote, so a length of 2 becomes 2".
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
        // The ListView holds children only for visible rows, so the position is offset by the
        // first visible one; an off-screen row gives null.
        return view.getChildAt(position - view.getFirstVisiblePosition());
    }

}
