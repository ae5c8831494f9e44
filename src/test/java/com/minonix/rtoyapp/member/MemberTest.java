/*
 * Checks the robot's family-member screen end to end: every test first calls twoAccounts, which
 * logs in two accounts, registers push for the first, and opens MemberManagerActivity as the
 * second, the robot's manager. Tests then drive the screen through its tiles, the entry dialog
 * that pick opens and the invite popup, and afterwards read both the shown texts and the user and
 * robot JSON held in cloud.store. Notifications sent to the first account are read back from the
 * shadow NotificationManager. The helpers read the fields twoAccounts sets, so they must not run
 * before it.
 */
package com.minonix.rtoyapp.member;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.minonix.rtoyapp.AppTest;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.member.ui.activity.MemberManagerActivity;
import com.minonix.rtoyapp.model.data.DeviceListData;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.push.PushMessageManager;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.view.CustomEditText;
import com.minonix.sdk.account.AccountManager;
import com.minonix.sdk.device.DeviceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * M1-M5 and P1: the family members of the current robot as the drawer opens them, against the
 * cloud stand-in, which keeps the members and pushes to the client id a user registered.
 */
public class MemberTest extends AppTest {
    private LoginData other;
    private LoginData me;
    private JsonObject robot;
    private MemberManagerActivity members;

    /** A second account that registered this install for push, then the manager of one robot. */
    private void twoAccounts(boolean bothMembers) throws Exception {
        // The first account is stored before push starts, so the push id the cloud records belongs
        // to it; later pushes for this account land as notifications on this install.
        other = storeLogin(0);
        PushMessageManager.getInstance().initGetTui(RuntimeEnvironment.getApplication());
        // Blocks until the cloud has the push id; otherwise an attach or detach push could be sent
        // before there is anywhere to deliver it.
        waitFor(() -> cloud.store.users.get(other.getUserId()).has("pushid"));
        me = storeLogin(1);
        // The robot is read from the store rather than copied, so members added below and later
        // cloud changes are seen through this same object.
        robot = cloud.store.robots.get(me.getMasters().get(0).getId());
        // Added before the activity is built so that its first load already lists both members.
        if (bothMembers) {
            robot.getAsJsonArray("members").add(other.getUserId());
        }
        members = Robolectric.buildActivity(MemberManagerActivity.class).setup().get();
        // The member count loaded into AccountUtil (2 with both members, else 1) is the sign that
        // the screen has finished loading.
        waitFor(() -> AccountUtil.getUserNum() == (bothMembers ? 2 : 1));
    }

    static boolean shows(Activity activity, String text) {
        // Runs posted main-thread work first, so text set by a finished callback is visible before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        return texts(activity).contains(text);
    }

    /** Taps a member's tile and picks an entry of the dialog it opens. */
    private void pick(String name, int entry) {
        List<View> found = new ArrayList<>();
        // findViewsWithText matches TextViews whose text contains the name, searching only the
        // member area; the first match is used, and the call throws if the name is not shown.
        members.findViewById(R.id.layout_member).findViewsWithText((ArrayList<View>) found, name, View.FIND_VIEWS_WITH_TEXT);
        View tile = found.get(0);
        // The text itself is not the clickable part, so the walk climbs to the enclosing
        // layout_item tile that owns the click listener.
        while (tile.getId() != R.id.layout_item) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        // The tile click shows a dialog; ShadowDialog returns the most recent one, from which the
        // wanted entry is clicked.
        click(ShadowDialog.getLatestDialog().findViewById(entry));
    }

    static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    static boolean notified(String text) {
        for (Notification n : notifications()) {
            // String.valueOf turns a missing content text into "null" instead of throwing, so
            // notifications without text simply fail to match.
            if (text.equals(String.valueOf(shadowOf(n).getContentText()))) {
                return true;
            }
        }
        return false;
    }

    /** Opens the invite popup from the add tile and types the phone. */
    private View invite(String phoneNum) {
        List<View> found = new ArrayList<>();
        // The whole decor view is searched because the add tile is found by its add_member label,
        // not by an id.
        members.getWindow().getDecorView().findViewsWithText((ArrayList<View>) found,
                members.getString(R.string.add_member), View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
        // The popup is the dialog of the DialogFragment tagged "invite", which the add tile click
        // must have shown by now.
        Dialog popup = ((DialogFragment) members.getSupportFragmentManager().findFragmentByTag("invite")).getDialog();
        ((EditText) popup.findViewById(R.id.phone)).setText(phoneNum);
        click(popup.findViewById(R.id.confirm));
        return popup.findViewById(R.id.phone);
    }

    @Test
    public void m1ShowsTheRobotsMembersManagerFirst() throws Exception {
        twoAccounts(true);
        List<String> shown = texts(members);
        // The manager, the logged-in account, has to be listed before the other member.
        assertTrue(shown.indexOf(me.getName()) < shown.indexOf(other.getName()));
        assertTrue(shown.contains(members.getString(R.string.add_member)));
    }

    @Test
    public void m2InvitedPhoneJoinsAndItsAccountSeesTheRobot() throws Exception {
        // Only the manager is a member here, so inviting the other account's phone must add it and
        // push an attach notice to it.
        twoAccounts(false);
        invite(other.getPhone());
        confirm();
        waitFor(() -> shows(members, other.getName()));
        assertTrue(robot.getAsJsonArray("members").contains(new JsonPrimitive(other.getUserId())));
        waitFor(() -> notified(members.getString(R.string.notification_content_account_attach_device)));
        Application app = RuntimeEnvironment.getApplication();
        // Switches the SDK to the invited account's id and token, so the device list below is
        // fetched as that account and must start with the robot.
        new AccountManager(app).setUserInfo(other.getUserId(), other.getToken());
        List<DeviceListData> lists = new ArrayList<>();
        new DeviceManager(app).getDeviceList(false, new CommonResultListener<DeviceListData>() {
            @Override
            public void onResultSuccess(DeviceListData data) {
                lists.add(data);
            }

            @Override
            public void onResultFailed(int errorCode) {
            }
        });
        // The listener runs asynchronously; one successful result is awaited before the list is
        // read.
        waitFor(() -> lists.size() == 1);
        assertEquals(robot.get("id").getAsString(), lists.get(0).getMcids().get(0).getId());
    }

    @Test
    public void m2EmptyPhoneIsRefusedAndAnUnregisteredOneGetsAnSmsInvite() throws Exception {
        twoAccounts(false);
        // An empty phone is refused with a toast before anything reaches the cloud.
        invite("");
        waitForToast(members.getString(R.string.empty_phone));
        ((DialogFragment) members.getSupportFragmentManager().findFragmentByTag("invite")).dismissAllowingStateLoss();
        // This number belongs to no stored account, so the app falls back to an SMS invite instead
        // of adding a member.
        invite("13999999999");
        confirm();
        waitFor(() -> shadowOf(members).peekNextStartedActivity() != null);
        Intent sms = shadowOf(members).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13999999999", sms.getDataString());
        assertEquals(members.getString(R.string.invite_content), sms.getStringExtra("sms_body"));
        // The SMS path leaves the robot with only its manager as a member.
        assertEquals(1, robot.getAsJsonArray("members").size());
    }

    @Test
    public void m3RenameMyselfAndRemarkAnotherMember() throws Exception {
        twoAccounts(true);
        // Renaming oneself changes the user's own name in the store and in the local login data.
        pick(me.getName(), R.id.change_name);
        ((CustomEditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_name)).setText("爸爸");
        confirm();
        waitFor(() -> shows(members, "爸爸"));
        assertEquals("爸爸", cloud.store.users.get(me.getUserId()).get("name").getAsString());
        assertEquals("爸爸", AccountUtil.getLoginData().getName());
        // Renaming another member stores a remark under the other user's id in the manager's
        // record, leaving that user's own name unchanged.
        pick(other.getName(), R.id.change_name);
        ((CustomEditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_name)).setText("奶奶");
        confirm();
        waitFor(() -> shows(members, "奶奶"));
        assertEquals("奶奶", cloud.store.users.get(me.getUserId()).getAsJsonObject("remarks")
                .get(other.getUserId()).getAsString());
        assertEquals(other.getName(), cloud.store.users.get(other.getUserId()).get("name").getAsString());
    }

    @Test
    public void m4RemovedMemberLeavesTheRobotAndIsTold() throws Exception {
        // Removing the other member must drop it from the screen and the robot, and push a detach
        // notice to it.
        twoAccounts(true);
        pick(other.getName(), R.id.delete_mem);
        confirm();
        waitFor(() -> !shows(members, other.getName()));
        assertEquals(1, robot.getAsJsonArray("members").size());
        waitFor(() -> notified(members.getString(R.string.notification_content_account_detach_device)));
    }

    @Test
    public void m5HandOverTheManagerRole() throws Exception {
        // After the manager role passes to the other account, the former manager is expected to
        // lose the add_member tile, and the new manager gets an admin-changed notice.
        twoAccounts(true);
        pick(other.getName(), R.id.change_manager);
        confirm();
        waitForToast(members.getString(R.string.trans_succussed));
        assertEquals(other.getUserId(), robot.get("manager").getAsString());
        assertFalse(shows(members, members.getString(R.string.add_member)));
        waitFor(() -> notified(members.getString(R.string.notification_content_account_admin_changed)));
    }
}
