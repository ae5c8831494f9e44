/*
 * Tests the alarm list that the baby screen's alarm icon opens, checking each add, switch, edit
 * and delete against the robot's alarms in the cloud store. A `@Before` step logs in with one
 * robot and keeps that robot's JSON record. `openList` starts the list from the icon and keeps the
 * intent, so that `back` can return the list's result to the baby screen and report whether the
 * icon is on. The list reloads from the cloud only when the activity is paused and resumed, so the
 * tests do this before they read the rows.
 */
package com.minonix.rtoyapp.alarm;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.minonix.rtoyapp.AppTest;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.alarm.ui.activity.AddEditAlarmActivity;
import com.minonix.rtoyapp.alarm.ui.activity.AlarmListActivity;
import com.minonix.rtoyapp.baby.ui.activity.BabyActivity;
import com.minonix.rtoyapp.common.dialog.ProgressView;
import com.minonix.rtoyapp.common.swipelist.SwipeMenuView;
import com.minonix.rtoyapp.spinnerwheel.AbstractWheel;
import com.minonix.rtoyapp.utils.AccountUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * L1-L4: the robot's alarms, listed, switched, added, edited and deleted against the cloud.
 */
public class AlarmTest extends AppTest {
    /**
     * The robot's record in `cloud.store.robots`; `alarms()` reads its array again on each call,
     * so it follows the cloud's changes.
     */
    private JsonObject robot;
    /**
     * Built once per test, so a second `openList` reuses the same baby screen, and its icon
     * reflects the results of earlier lists.
     */
    private BabyActivity dashboard;
    /**
     * The intent of the latest list; `back` needs it to return the list's result to the baby
     * screen.
     */
    private Intent listIntent;

    @Before
    public void login() throws Exception {
        storeLogin(1);
        robot = cloud.store.robots.get(AccountUtil.getCurrentMasterId());
    }

    private JsonArray alarms() {
        // A robot with no "alarms" key has no alarms, which gives an empty array of size 0.
        return robot.has("alarms") ? robot.getAsJsonArray("alarms") : new JsonArray();
    }

    /** The alarm list as the baby screen's alarm icon opens it. */
    private ActivityController<AlarmListActivity> openList() {
        if (dashboard == null) {
            dashboard = Robolectric.buildActivity(BabyActivity.class).setup().get();
        }
        click(dashboard.findViewById(R.id.iv_alarm));
        // The list is built from the very intent that the icon click started, so its extras match
        // what the app sends.
        listIntent = shadowOf(dashboard).getNextStartedActivity();
        return Robolectric.buildActivity(AlarmListActivity.class, listIntent).setup();
    }

    /** Backs out of the list to the baby screen; whether its alarm icon is on then. */
    private boolean back(AlarmListActivity alarmList) {
        alarmList.onBackPressed();
        // Passes the list's result code and intent to the baby screen as the reply to
        // `listIntent`; the icon's selected state then tells whether any alarm is on.
        shadowOf(dashboard).receiveResult(listIntent, shadowOf(alarmList).getResultCode(), shadowOf(alarmList).getResultIntent());
        return dashboard.findViewById(R.id.iv_alarm).isSelected();
    }

    private static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a ProgressView that is still showing counts as loading; dismissed ones stay in
            // the list of shown dialogs.
            if (dialog instanceof ProgressView && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The wheel items are the hours and minutes themselves, so item 7 is 7 o'clock, as reading
     * back 19 later confirms.
     */
    private static void setTime(AddEditAlarmActivity edit, int hour, int minute) {
        ((AbstractWheel) edit.findViewById(R.id.start_hour)).setCurrentItem(hour);
        ((AbstractWheel) edit.findViewById(R.id.start_min)).setCurrentItem(minute);
    }

    private static ListView list(AlarmListActivity activity) {
        return activity.findViewById(R.id.list);
    }

    /** The alarm rows the list shows (its footer aside). */
    private static int rows(AlarmListActivity activity) {
        // Counts only the children holding an `alarm_time` view, so the footer row is left out.
        int rows = 0;
        for (int i = 0; i < list(activity).getChildCount(); i++) {
            rows += list(activity).getChildAt(i).findViewById(R.id.alarm_time) != null ? 1 : 0;
        }
        return rows;
    }

    @Test
    public void addSwitchEditAndDeleteAlarms() throws Exception {
        ActivityController<AlarmListActivity> controller = openList();
        AlarmListActivity alarmList = controller.get();
        // The robot starts with no alarms, so the list shows its empty layout first.
        waitFor(() -> alarmList.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);

        click(alarmList.getRightBtn());
        AddEditAlarmActivity getUp = next(alarmList, AddEditAlarmActivity.class);
        setTime(getUp, 7, 30);
        click(getUp.findViewById(R.id.butn_right));
        waitFor(getUp::isFinishing);
        assertEquals(getUp.getString(R.string.add_alarm_success), ShadowToast.getTextOfLatestToast());

        click(alarmList.getRightBtn());
        AddEditAlarmActivity custom = next(alarmList, AddEditAlarmActivity.class);
        click(custom.findViewById(R.id.alarm_type_custom));
        ((EditText) custom.findViewById(R.id.custom_alarm_name)).setText("读书");
        ((EditText) custom.findViewById(R.id.alarm_content)).setText("宝贝，来读书吧");
        setTime(custom, 19, 0);
        click(custom.findViewById(R.id.repeat_content));
        Dialog days = ShadowDialog.getLatestDialog();
        click(days.findViewById(R.id.week6));
        // Days 6 and 7 make the weekend label in the repeat field and are stored as "6,7".
        click(days.findViewById(R.id.week7));
        click(days.findViewById(R.id.confirm_btn));
        assertEquals("周末", ((TextView) custom.findViewById(R.id.repeat_time)).getText().toString());
        click(custom.findViewById(R.id.butn_right));
        waitFor(custom::isFinishing);
        assertEquals(2, alarms().size());
        JsonObject reading = alarms().get(1).getAsJsonObject();
        assertEquals("读书", reading.get("name").getAsString());
        // The time is stored in seconds since midnight: 19 × 3600 = 68400.
        assertEquals(19 * 3600, reading.get("timer").getAsInt());
        assertEquals("6,7", reading.get("repeat").getAsString());

        // The list fetches its alarms again on resume, so this brings in the two new ones.
        controller.pause().resume();
        waitFor(() -> rows(alarmList) == 2);
        assertTrue(texts(alarmList).contains("07:30"));
        // A custom alarm's row joins its name and its repeat label.
        assertTrue(texts(alarmList).contains("读书，周末"));

        // Switch the get-up alarm off.
        click(list(alarmList).getChildAt(0).findViewById(R.id.status_checkbox));
        // A status of 0 is off; the check waits for the cloud to store it.
        waitFor(() -> alarms().get(0).getAsJsonObject().get("status").getAsInt() == 0);

        // Edit the reading alarm's time.
        list(alarmList).performItemClick(list(alarmList).getChildAt(1), 1, 1);
        AddEditAlarmActivity edit = next(alarmList, AddEditAlarmActivity.class);
        assertEquals(19, ((AbstractWheel) edit.findViewById(R.id.start_hour)).getCurrentItem());
        setTime(edit, 20, 15);
        click(edit.findViewById(R.id.butn_right));
        waitFor(edit::isFinishing);
        // 20:15 is 20 × 3600 + 15 × 60 = 72900 seconds.
        assertEquals(20 * 3600 + 15 * 60, alarms().get(1).getAsJsonObject().get("timer").getAsInt());

        // Delete the get-up alarm by its swipe menu.
        controller.pause().resume();
        waitFor(() -> texts(alarmList).contains("20:15"));
        View row = list(alarmList).getChildAt(0);
        // The row's swipe menu sits somewhere inside it, so it is searched for, and its first item
        // deletes the alarm.
        SwipeMenuView menu = findMenu(row);
        click(menu.getChildAt(0));
        waitFor(() -> alarms().size() == 1);
        assertEquals("读书", alarms().get(0).getAsJsonObject().get("name").getAsString());

        // And the last one: the list is left empty.
        waitFor(() -> rows(alarmList) == 1);
        click(findMenu(list(alarmList).getChildAt(0)).getChildAt(0));
        waitFor(() -> alarms().size() == 0 && alarmList.findViewById(R.id.empty_layout).isShown());
        assertEquals(0, rows(alarmList));
        // With no alarms left, the baby screen's icon is off.
        assertFalse(back(alarmList));
    }

    private static SwipeMenuView findMenu(View view) {
        // Searches depth-first and returns the first SwipeMenuView found, or null if the view
        // holds none.
        if (view instanceof SwipeMenuView) {
            return (SwipeMenuView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                SwipeMenuView found = findMenu(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void deleteFromTheEditScreenAndAnEditOfADeletedAlarmFails() throws Exception {
        ActivityController<AlarmListActivity> controller = openList();
        AlarmListActivity alarmList = controller.get();
        click(alarmList.getRightBtn());
        AddEditAlarmActivity add = next(alarmList, AddEditAlarmActivity.class);
        click(add.findViewById(R.id.butn_right));
        waitFor(add::isFinishing);
        controller.pause().resume();
        waitFor(() -> rows(alarmList) == 1);
        // With one alarm on, the baby screen's icon is on.
        assertTrue(back(alarmList));

        ActivityController<AlarmListActivity> again = openList();
        AlarmListActivity secondList = again.get();
        waitFor(() -> rows(secondList) == 1);
        list(secondList).performItemClick(list(secondList).getChildAt(0), 0, 0);
        AddEditAlarmActivity edit = next(secondList, AddEditAlarmActivity.class);
        list(secondList).performItemClick(list(secondList).getChildAt(0), 0, 0);
        // A second edit screen is opened on the same alarm, so that it can be saved after the
        // first one has deleted the alarm.
        AddEditAlarmActivity sameAlarm = next(secondList, AddEditAlarmActivity.class);

        click(edit.findViewById(R.id.delete_btn));
        confirm();
        waitFor(edit::isFinishing);
        assertEquals(0, alarms().size());

        click(sameAlarm.findViewById(R.id.butn_right));
        // Saving a deleted alarm fails with the cloud's not-found message, and the screen stays
        // open.
        waitForToast("数据库查询没有找到符合条件的数据");
        assertTrue(!sameAlarm.isFinishing());

        // The list still shows the deleted alarm; switching it fails and leaves no loading dialog.
        waitFor(polled(() -> !loading()));
        // Clears the earlier toast with the same text, so the next wait sees only the toast of the
        // switch.
        ShadowToast.reset();
        click(list(secondList).getChildAt(0).findViewById(R.id.status_checkbox));
        waitForToast("数据库查询没有找到符合条件的数据");
        // The failed switch must dismiss its loading dialog.
        assertTrue(polled(() -> !loading()).call());

        // Reloading drops the deleted alarm, so the list is empty.
        again.pause().resume();
        waitFor(() -> secondList.findViewById(R.id.empty_layout).isShown());
        assertEquals(0, rows(secondList));
        assertFalse(back(secondList));
    }
}
