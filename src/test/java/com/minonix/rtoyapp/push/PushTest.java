/*
 * Drives the app's push handling end to end. login() stores a signed-in user and keeps the first
 * robot's id. push() wraps a JSON fragment with a message type (mt) and that robot id (mcid),
 * hands the bytes to the push SDK's deliver under the client id kept in the "getui" preferences,
 * then drains the main looper. notified() reads back a posted notification's text and the activity
 * its tap targets. login() must run before push(), because push() reads robotId.
 */
package com.minonix.rtoyapp.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.igexin.sdk.PushManager;
import com.minonix.rtoyapp.AppTest;
import com.minonix.rtoyapp.MasterStateManager;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.rtoyapp.chat.ui.activity.ChatActivity;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.member.ui.activity.MemberManagerActivity;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.msgcenter.ui.activity.MsgCenterActivity;
import com.minonix.rtoyapp.utils.AccountUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * P1-P2: the client id that the push SDK hands the app goes to the cloud, and each push type
 * that reaches this install ends on its screen or notification.
 */
public class PushTest extends AppTest {
    /**
     * The application whose preferences hold the client id and whose string resources the
     * assertions compare against.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by login(); me's user id is matched against cloud records, and robotId is stamped into
     * each payload as mcid.
     */
    private LoginData me;
    private String robotId;

    /**
     * Returns null when no "cid" has been stored in the "getui" preferences, so deliver and p1's
     * comparison depend on the SDK having written it first.
     */
    private String clientId() {
        return app.getSharedPreferences("getui", Context.MODE_PRIVATE).getString("cid", null);
    }

    /**
     * Takes the first of the stored login's robots as the one every push names.
     */
    private void login() throws Exception {
        me = storeLogin(1);
        robotId = me.getMasters().get(0).getId();
    }

    private void push(int mt, String extra) {
        // extra is the inner body of a JSON object, so "" yields {} and a fragment such as
        // data:{...} becomes one field. Gson's parseString is lenient, so the unquoted keys and
        // single-quoted strings the tests pass are accepted.
        JsonObject payload = JsonParser.parseString("{" + extra + "}").getAsJsonObject();
        // mt and mcid are added after parsing, so they replace any same-named key in extra.
        payload.addProperty("mt", mt);
        payload.addProperty("mcid", robotId);
        // deliver must report the message as accepted; UTF-8 bytes keep the non-ASCII text in
        // extra intact.
        assertTrue(PushManager.getInstance().deliver(clientId(), payload.toString().getBytes(StandardCharsets.UTF_8)));
        // Runs everything the delivery posted to the main thread, so notifications and dialogs
        // exist before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The text of notification id and the screen its tap opens. */
    private static String[] notified(int id) {
        // The shadow keeps the latest notification per id, so a later push under the same id
        // replaces what an earlier assertion saw.
        Notification n = shadowOf(manager()).getNotification(id);
        // A notification without a content intent gives null for the screen instead of failing.
        Intent tap = n.contentIntent == null ? null : shadowOf(n.contentIntent).getSavedIntent();
        // Index 0 is the content text and index 1 is the class name of the activity the tap would
        // start.
        return new String[]{String.valueOf(shadowOf(n).getContentText()),
                tap == null ? null : tap.getComponent().getClassName()};
    }

    @Test
    public void p1TheClientIdOfTheAppStartGoesToTheCloud() throws Exception {
        login();
        // Once the SDK is initialised, waitFor polls until the user's cloud record holds a pushid
        // equal to the locally stored cid.
        PushMessageManager.getInstance().initGetTui(app);
        JsonObject user = cloud.store.users.get(me.getUserId());
        waitFor(() -> user.has("pushid") && clientId().equals(user.get("pushid").getAsString()));
    }

    @Test
    public void p2PushesInTheBackgroundEndInTheirNotifications() throws Exception {
        login();
        push(89, "");
        // Type 89 is expected to post notification 100 with the low-power text, and its tap opens
        // the message center.
        assertEquals(app.getString(R.string.notification_content_device_lower_power), notified(100)[0]);
        assertEquals(MsgCenterActivity.class.getName(), notified(100)[1]);
        // 1020 and 1021 share notification 103, so the failure text replaces the success text
        // checked just before.
        push(1020, "");
        assertEquals(app.getString(R.string.notification_content_device_update_successful), notified(103)[0]);
        push(1021, "");
        assertEquals(app.getString(R.string.notification_content_device_update_failure), notified(103)[0]);
        // Type 82 reuses id 100; only where its tap leads is checked.
        push(82, "");
        assertEquals(MemberManagerActivity.class.getName(), notified(100)[1]);
        // The top component belongs to another package even though its class name is the home
        // page's; the chat push must still end in notification 107.
        onTop(new ComponentName("com.example.other", HomePageActivity.class.getName()));
        push(6000, "data:{messageId:'1',type:'text',body:{content:'吃饭了'}}");
        assertEquals(ChatActivity.class.getName(), notified(107)[1]);
        assertTrue(ChatActivity.haveNewMessage);
        // The playing state is put into the robot's cloud record before type 88 is pushed. waitFor
        // then repeats until the master state reports catid 101, id 1001 as playing.
        cloud.store.robots.get(robotId).add("playing", JsonParser.parseString(
                "{status:'start',extras:{content:{title:'小星星',id:1001,catid:101}}}"));
        push(88, "");
        waitFor(polled(() -> MasterStateManager.getInstance().isPlaying(101, 1001)));
    }

    @Test
    public void p2InvitedAndRemovedPushesShowTheirDialogsInTheOpenApp() throws Exception {
        login();
        cloud.store.robots.get(robotId).addProperty("name", "客厅布丁");
        MemberManagerActivity open = Robolectric.buildActivity(MemberManagerActivity.class).setup().get();
        // The screen's robot list has landed (it would bring the robot back after the removal).
        waitFor(() -> "客厅布丁".equals(AccountUtil.getMasterById(robotId).getName()));
        // With the member screen on top, pushes arrive while the app is open, so their dialogs
        // show over it.
        onTop(open.getComponentName());
        push(66, "");
        String invited = app.getString(R.string.notification_content_account_attach_device);
        assertEquals(invited, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        // The invite still posts notification 100 as well as the dialog, and its tap opens the
        // home page.
        assertEquals(HomePageActivity.class.getName(), notified(100)[1]);
        // The user is taken out of the robot's cloud members first, so after push 71 the app no
        // longer finds the robot, and getMasterById returns null.
        cloud.store.robots.get(robotId).getAsJsonArray("members").remove(new JsonPrimitive(me.getUserId()));
        push(71, "");
        assertNull(AccountUtil.getMasterById(robotId));
        assertEquals(app.getString(R.string.notification_content_account_detach_device), notified(100)[0]);
        assertEquals(PreAddPuddingActivity.class.getName(), notified(100)[1]);
        TextView removed = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertEquals(app.getString(R.string.notification_content_account_detach_device), removed.getText().toString());
        // Confirming the removal dialog moves the open member screen on to the bind choice.
        confirm();
        assertEquals(PreAddPuddingActivity.class.getName(), nextScreen(open));
    }
}
