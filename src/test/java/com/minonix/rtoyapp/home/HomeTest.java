/*
 * Runs the home page flows from SplashActivity with a stored login. openHome stores a login with
 * the given number of robots, gives each robot an age in the cloud (2, then 6, and so on) and taps
 * the splash's jump view. It keeps the home page the splash starts and waits for the grid to
 * appear. Tests then tap grid cells, the banner, drawer rows and tabs, and check the screens
 * started, the toasts shown and the robot's cloud record. shows moves the main looper on before
 * reading the home page's texts, so a waitFor built on it keeps UI work going. Drawer helpers find
 * rows by robot id, so the order of robots in the drawer does not matter.
 */
package com.minonix.rtoyapp.home;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.minonix.rtoyapp.AppTest;
import com.minonix.rtoyapp.MasterStateManager;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.baby.ui.activity.BabyActivity;
import com.minonix.rtoyapp.bean.HomePageOperateData;
import com.minonix.rtoyapp.bean.HomePageOperateImg;
import com.minonix.rtoyapp.chat.ui.activity.ChatActivity;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.home.ui.dialog.HomeOperationDialog;
import com.minonix.rtoyapp.member.ui.activity.MemberManagerActivity;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.playlist.ui.activity.PlayListActivity;
import com.minonix.rtoyapp.playlist.ui.activity.PlayPageActivity;
import com.minonix.rtoyapp.push.PushMessageManager;
import com.minonix.rtoyapp.resource.ui.activity.AllResourceSelectActivity;
import com.minonix.rtoyapp.splash.ui.activity.SplashActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.SerialUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home jobs (H1-H8), from the splash with a stored login, against the cloud stand-in: the
 * first robot's child is 2, the second's 6.
 */
public class HomeTest extends AppTest {
    /**
     * Set by openHome, and set again by tests that rebuild the page; shows reads it.
     */
    private HomePageActivity home;

    /** Logs in with the given robots and opens the home page as the splash does. */
    private HomePageActivity openHome(int robots) throws Exception {
        storeLogin(robots);
        // Ages go up by four per robot, so with two robots the first gets 2 and the second 6. The
        // cloud then serves each a different grid: children's songs for 2, bedtime stories for the
        // second.
        int age = 2;
        for (MasterDetail master : AccountUtil.getLoginData().getMasters()) {
            robot(master.getId()).addProperty("age", age);
            age += 4;
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ll_jump).performClick();
        // Takes the home page the splash started after the jump tap.
        home = next(splash, HomePageActivity.class);
        waitFor(() -> shows("经典儿歌"));
        return home;
    }

    private static JsonObject robot(String id) {
        return cloud.store.robots.get(id);
    }

    /** Lets frames and the io threads run, then reads the screen. */
    private boolean shows(String text) {
        // 50 ms of looper time per read lets posted frames and results from other threads reach
        // the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return texts(home).contains(text);
    }

    private ExpandableListView openDrawer() throws Exception {
        home.findViewById(R.id.homepage_more).performClick();
        // The drawer has loaded once the menu is showing and the robot name 布丁2 is on screen.
        waitFor(() -> home.getSlidingMenu().isMenuShowing() && shows("布丁2"));
        return (ExpandableListView) home.findViewById(R.id.homepage_left_lv);
    }

    /** The drawer row of a robot (child -1) or of one of its rows, by the robot's id. */
    private static View row(ExpandableListView list, String masterId, int child) {
        int group = 0;
        // Walks the groups until the robot id matches, so the id must be one of the drawer's
        // robots.
        while (!masterId.equals(((MasterDetail) list.getExpandableListAdapter().getGroup(group)).getId())) {
            group++;
        }
        // A negative child gives the robot's own group row, and any other value one of its child
        // rows; the packed position is turned into a flat list position.
        int flat = list.getFlatListPosition(child < 0 ? ExpandableListView.getPackedPositionForGroup(group)
                : ExpandableListView.getPackedPositionForChild(group, child));
        // Offset by the first visible position, since only visible rows are children; null if the
        // row is off-screen.
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }

    /** What the drawer's battery row (a robot's first row) says. */
    private static String battery(ExpandableListView list, String masterId) {
        // A robot's child row 0 is its battery row.
        return ((TextView) row(list, masterId, 0).findViewById(R.id.tv_content)).getText().toString();
    }

    private static void click(ExpandableListView list, View row) {
        int flat = list.getPositionForView(row);
        // Uses the flat position as both position and id, as a tap on the row would.
        list.performItemClick(row, flat, flat);
    }

    @Test
    public void homeShowsTheCloudsModulesAndItsCacheOffline() throws Exception {
        openHome(1);
        assertTrue(texts(home).contains("布丁1"));
        assertTrue(texts(home).contains("儿歌"));
        // With one robot, aged 2, the bedtime stories module must not appear.
        assertFalse(texts(home).contains("睡前故事"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees itself offline, and the rebuilt home page must still
        // show the grid from its cache.
        shadowOf(cm).setActiveNetworkInfo(null);
        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        waitFor(() -> shows("经典儿歌"));
    }

    @Test
    public void gridAndBannerTapsOpenTheirScreensOrPlay() throws Exception {
        openHome(1);
        View cell = findText(home.findViewById(R.id.recycle_view), "经典儿歌");
        ((View) cell.getParent()).findViewById(R.id.im_icon).performClick();
        assertEquals(PlayListActivity.class.getName(), nextScreen(home));
        // The loop view's first child is its ViewPager, and the pager's first child is the first
        // banner page.
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.loop_view_pager)).getChildAt(0);
        pager.getChildAt(0).performClick();
        assertEquals(AllResourceSelectActivity.class.getName(), nextScreen(home));

        // a "play" cell plays its track on the robot at each tap; an offline robot refuses it
        JsonObject robot = robot(AccountUtil.getCurrentMasterId());
        View play = ((View) findText(home.findViewById(R.id.recycle_view), "小星星").getParent())
                .findViewById(R.id.im_icon);
        View cd = home.findViewById(R.id.iv_collection_play_music);
        play.performClick();
        // The play indicator shows once the robot reports it is playing.
        waitFor(polled(() -> cd.getVisibility() == View.VISIBLE));
        JsonObject playing = robot.getAsJsonObject("playing");
        // The robot's playing record must name track 1001.
        assertEquals(1001, playing.getAsJsonObject("extras").getAsJsonObject("content").get("id").getAsInt());
        // Marking the track stopped makes the next tap a fresh start, and taking the robot offline
        // makes that tap fail with the offline message.
        playing.addProperty("status", "stop");
        robot.addProperty("online", false);
        play.performClick();
        waitForToast(ErrorCodeData.getErrorMsg(ErrorCodeData.MASTER_IS_OFFLINE_CODE));
        robot.addProperty("online", true);
        play.performClick();
        // Back online, the same cell starts the track again.
        waitFor(() -> "start".equals(robot.getAsJsonObject("playing").get("status").getAsString()));
    }

    private static View findText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // First view whose text contains the given text; assumes one exists.
        return found.get(0);
    }

    @Test
    public void indicatorFollowsThePlayStateAndOpensThePlayPage() throws Exception {
        openHome(1);
        // as the app's start with a stored login does, the push client id goes to the cloud
        PushMessageManager.getInstance().initGetTui(home);
        JsonObject user = cloud.store.users.get(AccountUtil.getUserId());
        waitFor(() -> user.has("pushid"));
        View cd = home.findViewById(R.id.iv_collection_play_music);
        // Before anything plays, the indicator is invisible.
        assertEquals(View.INVISIBLE, cd.getVisibility());
        View cell = findText(home.findViewById(R.id.recycle_view), "经典儿歌");
        ((View) cell.getParent()).findViewById(R.id.im_icon).performClick();
        PlayListActivity list = next(home, PlayListActivity.class);
        ListView tracks = (ListView) list.findViewById(R.id.playlist_lv);
        waitFor(() -> tracks.getChildCount() > 2);
        // Taps the second track, which opens the play page.
        tracks.performItemClick(tracks.getChildAt(1), 1, 1);
        PlayPageActivity page = next(list, PlayPageActivity.class);
        // The indicator and the push log must both come within 10 s of uptime after the toggle.
        long played = SystemClock.uptimeMillis();
        click(page, R.id.play_toggle);
        // The log line shows the state change reached the app by push.
        waitFor(polled(() -> cd.getVisibility() == View.VISIBLE && ShadowLog.getLogsForTag("GTIntentService").stream()
                .anyMatch(log -> log.msg.equals("dispatchMessage: Player_State_Changed"))));
        assertTrue(SystemClock.uptimeMillis() - played < 10000);
        cd.performClick();
        assertEquals(PlayPageActivity.class.getName(), nextScreen(home));
        // Toggling again stops playback, and the indicator hides.
        click(page, R.id.play_toggle);
        waitFor(polled(() -> cd.getVisibility() == View.INVISIBLE));
        robot(AccountUtil.getCurrentMasterId()).addProperty("online", false);
        // Asks for the robot's status right away, so the offline state shows without waiting for
        // the next regular check.
        MasterStateManager.getInstance().triggerRequestStatus(0);
        waitFor(polled(() -> shows(home.getString(R.string.master_off_line))));
    }

    @Test
    public void drawerSwitchesRobotsAndTheirContent() throws Exception {
        openHome(2);
        // Picks whichever of the two robots is not current.
        String second = AccountUtil.getLoginData().getMasters().get(1).getId();
        if (second.equals(AccountUtil.getCurrentMasterId())) {
            second = AccountUtil.getLoginData().getMasters().get(0).getId();
        }
        // The second robot is offline before it is chosen, so it shows the plain battery title
        // afterwards.
        robot(second).addProperty("online", false);
        ExpandableListView list = openDrawer();
        // The current robot is online and shows the full battery title.
        assertEquals(home.getString(R.string.title_battery_full), battery(list, AccountUtil.getCurrentMasterId()));
        // Clicking a robot's group row makes it the current robot.
        click(list, row(list, second, -1));
        assertEquals(second, AccountUtil.getCurrentMasterId());
        // The drawer closes and the second robot's own content, bedtime stories, comes up.
        waitFor(() -> !home.getSlidingMenu().isMenuShowing() && shows("睡前故事"));
        assertTrue(texts(home).contains("布丁2"));
        waitFor(polled(() -> shows(home.getString(R.string.master_off_line))));
        list = openDrawer();
        assertEquals(home.getString(R.string.title_battery), battery(list, second));
    }

    @Test
    public void volumeSliderSetsTheRobotsVolume() throws Exception {
        openHome(2);
        ExpandableListView list = openDrawer();
        SeekBar volume = (SeekBar) row(list, AccountUtil.getCurrentMasterId(), 1)
                .findViewById(R.id.playpage_volume);
        // The volume slider starts at 50.
        assertEquals(50, volume.getProgress());
        volume.setProgress(80);
        // The volume is sent only when the stop-tracking callback fires, so it is called by hand
        // after setProgress.
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        waitFor(() -> robot(AccountUtil.getCurrentMasterId()).get("volume").getAsInt() == 80);
        waitForToast(home.getString(R.string.change_device_volume_successful));

        // once the robot is no longer the user's, the stand-in refuses and the drawer says so
        robot(AccountUtil.getCurrentMasterId()).add("members", new JsonArray());
        volume.setProgress(20);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        // A second toast appears, and it is not the success message.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(home.getString(R.string.change_device_volume_successful)
                .equals(ShadowToast.getTextOfLatestToast()));
        // The refused change leaves the cloud's volume at 80.
        assertEquals(80, robot(AccountUtil.getCurrentMasterId()).get("volume").getAsInt());
    }

    @Test
    public void drawerShortcutsAndTabsOpenTheirScreens() throws Exception {
        openHome(2);
        ExpandableListView list = openDrawer();
        // The current robot's child row 3 opens member management.
        click(list, row(list, AccountUtil.getCurrentMasterId(), 3));
        assertEquals(MemberManagerActivity.class.getName(), nextScreen(home));
        ((View) findText(home.findViewById(R.id.homepage_tab_view),
                home.getString(R.string.tab_baby)).getParent()).performClick();
        assertEquals(BabyActivity.class.getName(), nextScreen(home));
        ((View) findText(home.findViewById(R.id.homepage_tab_view),
                home.getString(R.string.tab_message)).getParent()).performClick();
        assertEquals(ChatActivity.class.getName(), nextScreen(home));
    }

    @Test
    public void operationDialogShowsStoredPicturesAndClosesOnTap() throws Exception {
        openHome(1);
        HomePageOperateImg img = new HomePageOperateImg();
        img.setWidth(300);
        img.setHeight(200);
        HomePageOperateData data = new HomePageOperateData();
        data.setImgs(Collections.singletonList(img));
        // Stores one 300 by 200 picture as the operation data the dialog shows.
        SerialUtil.writeHomePageOperateData(data, true);
        HomeOperationDialog.showOperationDialog(home.getSupportFragmentManager(), 1, 0);
        // Runs the pending fragment transaction, so the dialog is added and showing.
        shadowOf(Looper.getMainLooper()).idle();
        HomeOperationDialog dialog = (HomeOperationDialog) home.getSupportFragmentManager()
                .findFragmentByTag(HomeOperationDialog.TAG);
        assertTrue(dialog.getDialog().isShowing());
        ((ViewGroup) dialog.getDialog().findViewById(R.id.vp_picture)).getChildAt(0)
                .performClick();
        // After the tap on the first picture, the dialog fragment must be gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag(HomeOperationDialog.TAG));
    }

    @Test
    public void secondBackWithinTheIntervalExits() throws Exception {
        openHome(1);
        home.onBackPressed();
        // idle runs pending tasks without moving the clock on, so the second back press falls
        // inside the exit interval and finishes the page.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.msg_exit_message), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
