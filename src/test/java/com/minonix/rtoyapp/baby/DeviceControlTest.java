/*
 * Switches the robot's ear light and child lock from a logged-in baby dashboard, and sets, cancels
 * and restarts through the power menu. After each action it checks the flags and the shutdown
 * alarm in the cloud's robot record. openDashboard logs in, keeps the record and waits for the
 * dashboard's first load. Each action then waits for the icon's selected state before the record
 * is read. The timed-shutdown test moves the default time zone, and phoneTimeZone puts back the
 * zone saved when the test object was made.
 */
package com.minonix.rtoyapp.baby;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.minonix.rtoyapp.AppTest;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.baby.ui.activity.BabyActivity;
import com.minonix.rtoyapp.baby.ui.widget.InfoSummaryView;
import com.minonix.rtoyapp.utils.AccountUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * B2, B3: the robot's light, child lock, restart and timed shutdown from the baby screen.
 */
public class DeviceControlTest extends AppTest {
    /**
     * This is captured when the test instance is made, before the test changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private JsonObject robot;
    private BabyActivity dashboard;

    @Before
    public void openDashboard() throws Exception {
        storeLogin(1);
        robot = cloud.store.robots.get(AccountUtil.getCurrentMasterId());
        dashboard = Robolectric.buildActivity(BabyActivity.class).setup().get();
        // The robot's detail has come when the baby row shows its text.
        waitFor(() -> ((InfoSummaryView) dashboard.findViewById(R.id.baby_info_view)).getLeftTextView().length() > 0);
    }

    /**
     * A setting that the record lacks counts as off.
     */
    private boolean on(String setting) {
        return robot.has(setting) && robot.get(setting).getAsBoolean();
    }

    @Test
    public void switchTheLightAndTheChildLock() throws Exception {
        click(dashboard.findViewById(R.id.iv_light));
        // Each switch is checked twice: first the icon's selected state on the phone, then the
        // boolean the cloud keeps.
        waitFor(() -> dashboard.findViewById(R.id.iv_light).isSelected());
        assertTrue(on("isEarLightOn"));
        click(dashboard.findViewById(R.id.iv_light));
        waitFor(() -> !dashboard.findViewById(R.id.iv_light).isSelected());
        assertFalse(on("isEarLightOn"));

        click(dashboard.findViewById(R.id.iv_child_lock));
        waitFor(() -> dashboard.findViewById(R.id.iv_child_lock).isSelected());
        assertTrue(on("isChildLockOn"));
        assertEquals(dashboard.getString(R.string.open_child_lock_success), ShadowToast.getTextOfLatestToast());

        // A new screen shows the robot's state as the cloud keeps it.
        BabyActivity again = Robolectric.buildActivity(BabyActivity.class).setup().get();
        waitFor(() -> again.findViewById(R.id.iv_child_lock).isSelected());
        assertFalse(again.findViewById(R.id.iv_light).isSelected());
    }

    /**
     * Opens the power menu from its icon and taps one option in the dialog that it shows.
     */
    private void choose(int option) {
        click(dashboard.findViewById(R.id.iv_power));
        Dialog options = ShadowDialog.getLatestDialog();
        click(options.findViewById(option));
    }

    /**
     * The shutdown alarm is the entry whose type is -128 in the robot's alarms array; the method
     * returns null when no entry has that type.
     */
    private JsonObject shutdownAlarm() {
        for (JsonElement alarm : robot.getAsJsonArray("alarms")) {
            if (alarm.getAsJsonObject().get("type").getAsInt() == -128) {
                return alarm.getAsJsonObject();
            }
        }
        return null;
    }

    @After
    public void phoneTimeZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void setATimedShutdownThenCancelIt() throws Exception {
        TextView timer = dashboard.findViewById(R.id.timer_tv);
        // The phone's clock shows 23:50 (and a few seconds).
        int sinceMidnight = (int) (System.currentTimeMillis() / 1000 % (24 * 3600));
        TimeZone.setDefault(new SimpleTimeZone((23 * 3600 + 50 * 60 + 5 - sinceMidnight) * 1000, "23:50"));
        choose(R.id.option_item_30min);
        waitFor(() -> dashboard.findViewById(R.id.iv_power).isSelected());
        JsonObject alarm = shutdownAlarm();
        // Status 1 marks the alarm as set. After the cancel it is 0, yet the alarm is still found
        // in the list.
        assertEquals(1, alarm.get("status").getAsInt());
        // The stored timer must lie between 1200 and 1259, which cut to whole minutes is 20 × 60
        // and matches 00:20, because 30 minutes from 23:50 wraps past midnight. The few seconds
        // past 23:50 are dropped by the cut.
        assertEquals(20 * 60, alarm.get("timer").getAsInt() / 60 * 60);
        assertEquals("00:20", timer.getText().toString());

        choose(R.id.option_item_cancel);
        waitFor(() -> !dashboard.findViewById(R.id.iv_power).isSelected());
        assertEquals(0, shutdownAlarm().get("status").getAsInt());
        assertEquals(dashboard.getString(R.string.timer_shutdown), timer.getText().toString());

        choose(R.id.option_item_restart);
        // A restart changes nothing checked in the record, so the toast is the only sign awaited.
        waitForToast(dashboard.getString(R.string.restart_device_successful));
    }
}
