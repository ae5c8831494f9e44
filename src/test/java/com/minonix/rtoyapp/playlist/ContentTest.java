/*
 * Checks the content features (categories, album lists, playback, favourites, history, search and
 * custom albums), each begun through the same launch call its real caller uses. logIn stores an
 * account before every test and keeps the current robot's JSON from cloud.store plus a bare
 * activity, home, to launch screens from. Helpers open an album list, find and click rows by
 * adapter position, fake swipe and scroll gestures, cut the network, and read the robot's playing
 * state, favourites and custom albums. Assertions compare what a screen shows with what the
 * robot's JSON records after each step.
 */
package com.minonix.rtoyapp.playlist;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.minonix.rtoyapp.AppTest;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.collection.ui.activity.CollectionPlayMusicActivity;
import com.minonix.rtoyapp.collection.ui.activity.PuddingHistoryActivity;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.common.swipelist.SwipeMenuLayout;
import com.minonix.rtoyapp.playlist.polling.MasterDetailPollingQueryTask;
import com.minonix.rtoyapp.playlist.polling.PollingQueryBroadCastReceiver;
import com.minonix.rtoyapp.playlist.ui.activity.PlayListActivity;
import com.minonix.rtoyapp.playlist.ui.activity.PlayPageActivity;
import com.minonix.rtoyapp.playlist.ui.activity.SearchActivity;
import com.minonix.rtoyapp.resource.ui.activity.AllResourceSelectActivity;
import com.minonix.rtoyapp.resource.ui.activity.CateResourceActivity;
import com.minonix.rtoyapp.utils.AccountUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The content jobs (C1-C11), each from the launch its caller makes, against the cloud stand-in.
 */
public class ContentTest extends AppTest {
    private Activity home;
    private JsonObject robot;

    @Before
    public void logIn() throws Exception {
        storeLogin(1);
        // The robot object is the store's own, so play state, volume, favourites and custom albums
        // written by the cloud can be read from it at any time.
        robot = cloud.store.robots.get(AccountUtil.getCurrentMasterId());
        // A plain activity is enough as the caller; next then picks up the screen it started.
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private PlayListActivity playList(int id, String title, boolean customAlbum) throws Exception {
        HomePageCenterData album = new HomePageCenterData();
        album.setAct("tag");
        album.setId(id);
        album.setTitle(title);
        // The album is passed as a "tag" item with the given id and title; customAlbum selects the
        // list variant for user-made albums.
        PlayListActivity.launch(home, album, customAlbum);
        PlayListActivity screen = next(home, PlayListActivity.class);
        // More than 2 children means the header plus at least two track rows have loaded.
        waitFor(() -> ((ListView) screen.findViewById(R.id.playlist_lv)).getChildCount() > 2);
        return screen;
    }

    /** The view of the row with the given position of the list, header rows counted. */
    private static View row(Activity screen, int listId, int position) {
        ListView list = (ListView) screen.findViewById(listId);
        // getChildAt counts only laid-out rows, so the first visible position is subtracted:
        // position 3 with position 1 at the top is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void clickRow(Activity screen, int listId, int position) {
        ListView list = (ListView) screen.findViewById(listId);
        // The position doubles as the row id passed to the item click listener.
        list.performItemClick(row(screen, listId, position), position, position);
    }

    /** A finger drawn right to left across the row. */
    private static void swipeLeft(ListView list, View row) {
        // The touch runs through the row's vertical middle, starting 10 px inside the list's right
        // edge.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 20 px give a 200 px leftward drag, and the finger lifts at that point.
        for (int dx = 20; dx <= 200; dx += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + dx, MotionEvent.ACTION_MOVE, x - dx, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x - 200, y, 0));
    }

    /** A finger drawn up the list, past its end, and the list left to settle. */
    private static void scrollToEnd(ListView list) {
        float x = list.getWidth() / 2f;
        // The drag starts 5 px above the list's bottom and moves up 300 px in 10 px steps, with
        // the finger lifting at 400 ms.
        float y = list.getHeight() - 5;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int dy = 10; dy <= 300; dy += 10) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + dy, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y - 300, 0));
        // Two seconds of looper time let the fling settle and any load for more start.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    private PlayPageActivity playPage(int position) throws Exception {
        PlayListActivity list = playList(101, "经典儿歌", false);
        // Positions count the header row, so position 1 is the album's first track; in album 101,
        // position 2 plays track 1002.
        clickRow(list, R.id.playlist_lv, position);
        return next(list, PlayPageActivity.class);
    }

    private String playing(String field) {
        JsonObject playing = robot.getAsJsonObject("playing");
        // No playing object means no play command has reached the robot, which the offline test
        // expects.
        if (playing == null) {
            return null;
        }
        // The status sits at the top of the playing object, while track fields such as id and
        // catid are under extras.content.
        return "status".equals(field) ? playing.get("status").getAsString()
                : playing.getAsJsonObject("extras").getAsJsonObject("content").get(field).getAsString();
    }

    private void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app treats the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    private JsonArray favorites() {
        // An empty array stands in for a robot that never had favourites, so a size of 0 also
        // matches that case.
        return robot.has("favorites") ? robot.getAsJsonArray("favorites") : new JsonArray();
    }

    @Test
    public void c1c2ModuleShowsItsCategoriesAndAlbumsAndOpensACategory() throws Exception {
        // Module 2 must show its own categories and albums but none of another module's albums.
        AllResourceSelectActivity.launch(home, 2);
        AllResourceSelectActivity module = next(home, AllResourceSelectActivity.class);
        waitFor(() -> texts(module).contains("故事大全"));
        assertTrue(texts(module).contains("睡前故事"));
        assertFalse(texts(module).contains("经典儿歌"));
        RecyclerView rows = (RecyclerView) module.findViewById(R.id.recycle_view);
        // The first row opens its category screen, which shows the category and its albums.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        CateResourceActivity screen = next(module, CateResourceActivity.class);
        waitFor(() -> texts(screen).contains("睡前故事"));
        assertTrue(texts(screen).contains("故事大全"));
    }

    @Test
    public void c3AlbumPlayListShowsItsTracks() throws Exception {
        PlayListActivity screen = playList(101, "经典儿歌", false);
        assertTrue(texts(screen).containsAll(Arrays.asList("经典儿歌", "共3首", "小星星", "两只老虎")));
    }

    @Test
    public void c4PlayStopAndVolumeOnTheRobot() throws Exception {
        PlayPageActivity page = playPage(2);
        assertTrue(texts(page).contains("两只老虎"));
        TextView toggle = (TextView) page.findViewById(R.id.play_toggle);
        toggle.performClick();
        // Both the robot state and the button label are awaited, since the label changes only
        // after the app hears back from the cloud.
        waitFor(() -> "start".equals(playing("status")) && "停止".contentEquals(toggle.getText()));
        assertEquals("1002", playing("id"));
        assertEquals("101", playing("catid"));
        toggle.performClick();
        waitFor(() -> "stop".equals(playing("status")) && "播放".contentEquals(toggle.getText()));

        SeekBar volume = (SeekBar) page.findViewById(R.id.play_volume);
        volume.setProgress(30);
        // setProgress does not call onStopTrackingTouch, which a real finger lift would; the
        // listener is called directly so the volume is sent.
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        waitFor(() -> robot.get("volume").getAsInt() == 30);
    }

    @Test
    public void c4PlayOnAnOfflineRobotSaysSo() throws Exception {
        // The robot is marked offline, so playing must fail with the offline error toast and set
        // no play state.
        robot.addProperty("online", false);
        PlayPageActivity page = playPage(1);
        page.findViewById(R.id.play_toggle).performClick();
        waitForToast(ErrorCodeData.getErrorMsg(ErrorCodeData.MASTER_IS_OFFLINE_CODE));
        assertEquals(null, playing("status"));
    }

    @Test
    public void c5PlayStateShowsOnTheListScreen() throws Exception {
        PlayListActivity list = playList(101, "经典儿歌", false);
        clickRow(list, R.id.playlist_lv, 1);
        PlayPageActivity page = next(list, PlayPageActivity.class);
        // The list screen's right button shows the playing state, so it is hidden until playback
        // starts.
        View cd = list.getRightBtn();
        assertEquals(View.INVISIBLE, cd.getVisibility());
        page.findViewById(R.id.play_toggle).performClick();
        // Waits through polled for the button to show with its animation while playing, then to
        // hide again after stop.
        waitFor(polled(() -> cd.getVisibility() == View.VISIBLE && cd.getAnimation() != null));
        page.findViewById(R.id.play_toggle).performClick();
        waitFor(polled(() -> cd.getVisibility() == View.INVISIBLE));
    }

    @Test
    public void c5PollingTaskRunsUntilUnregistered() throws Exception {
        int[] runs = {0};
        // The task only counts its runs, so the count shows how often the receiver fired it.
        MasterDetailPollingQueryTask task = new MasterDetailPollingQueryTask(() -> runs[0]++);
        Context app = RuntimeEnvironment.getApplication();
        PollingQueryBroadCastReceiver.registerPollingQueryTask(app, task);
        // Registering runs the task once; 66 s of looper time then brings exactly one more run.
        waitFor(() -> runs[0] == 1);
        shadowOf(Looper.getMainLooper()).idleFor(66, TimeUnit.SECONDS);
        assertEquals(2, runs[0]);
        PollingQueryBroadCastReceiver.unRegisterPollingQueryTask(app, task);
        // After unregistering, 200 s pass with no further run.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.SECONDS);
        assertEquals(2, runs[0]);
    }

    @Test
    public void c6FavouriteATrackAndRemoveIt() throws Exception {
        PlayListActivity screen = playList(101, "经典儿歌", false);
        // The heart of row 1 favourites track 1001, and clicking it again removes that favourite.
        View heart = row(screen, R.id.playlist_lv, 1).findViewById(R.id.item_iv1);
        heart.performClick();
        waitFor(() -> favorites().size() == 1);
        assertEquals(1001, favorites().get(0).getAsJsonObject().get("rid").getAsInt());
        waitForToast(screen.getString(R.string.add_favor_sucess));
        row(screen, R.id.playlist_lv, 1).findViewById(R.id.item_iv1).performClick();
        waitFor(() -> favorites().size() == 0);
    }

    @Test
    public void c7MyFavouritesShowsThemAndSwipeRemovesOne() throws Exception {
        PlayListActivity list = playList(101, "经典儿歌", false);
        // Rows 1 and 3 are favourited, giving two favourites before the favourites screen opens.
        row(list, R.id.playlist_lv, 1).findViewById(R.id.item_iv1).performClick();
        waitFor(() -> favorites().size() == 1);
        row(list, R.id.playlist_lv, 3).findViewById(R.id.item_iv1).performClick();
        waitFor(() -> favorites().size() == 2);

        CollectionPlayMusicActivity.launch(home, CollectionPlayMusicActivity.IS_FROM_HOMERIGHT);
        CollectionPlayMusicActivity screen = next(home, CollectionPlayMusicActivity.class);
        waitFor(() -> texts(screen).contains("世上只有妈妈好") && texts(screen).contains("小星星"));
        // The title count "(2)" must match the two favourites.
        assertTrue(texts(screen).contains("(2)"));

        ListView rows = (ListView) screen.findViewById(R.id.list);
        SwipeMenuLayout first = (SwipeMenuLayout) rows.getChildAt(0);
        swipeLeft(rows, first);
        // The swipe must open the first row's menu, whose first item deletes that favourite.
        assertTrue(first.isOpen());
        first.getMenuView().getChildAt(0).performClick();
        waitFor(() -> favorites().size() == 1 && texts(screen).contains("(1)"));
        assertFalse(texts(screen).contains("世上只有妈妈好"));

        // Relaunched without network, the screen still lists the remaining favourite and not the
        // removed one.
        goOffline();
        CollectionPlayMusicActivity.launch(home, CollectionPlayMusicActivity.IS_FROM_HOMERIGHT);
        CollectionPlayMusicActivity offline = next(home, CollectionPlayMusicActivity.class);
        waitFor(() -> texts(offline).contains("小星星"));
        assertFalse(texts(offline).contains("世上只有妈妈好"));
    }

    @Test
    public void c8HistoryShowsWhatPlayedAndStaysOffline() throws Exception {
        // Row 3 plays track 1003, which the history screen must then list, both online and after
        // the network is cut.
        PlayPageActivity page = playPage(3);
        page.findViewById(R.id.play_toggle).performClick();
        waitFor(() -> "1003".equals(playing("id")));

        PuddingHistoryActivity.launch(home);
        PuddingHistoryActivity screen = next(home, PuddingHistoryActivity.class);
        waitFor(() -> texts(screen).contains("世上只有妈妈好"));

        goOffline();
        PuddingHistoryActivity.launch(home);
        PuddingHistoryActivity offline = next(home, PuddingHistoryActivity.class);
        waitFor(() -> texts(offline).contains("世上只有妈妈好"));
    }

    /** A small screen, so that the albums found fill the list and a user scrolls for more. */
    @Test
    @Config(qualifiers = "h240dp")
    public void c9SearchFindsAMatchSaysWhenNoneAndKeepsAlbumsWhenMoreFail() throws Exception {
        SearchActivity.launch(home);
        SearchActivity screen = next(home, SearchActivity.class);
        waitFor(() -> texts(screen).contains("睡前故事"));
        TextView word = (TextView) screen.findViewById(R.id.search_edittext);
        word.setText("老虎");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> texts(screen).contains("两只老虎"));
        assertFalse(texts(screen).contains("小星星"));
        ListView found = (ListView) screen.findViewById(R.id.search_list_lv);
        // A track row in the search results is expected to start no activity.
        found.performItemClick(found.getChildAt(0), 0, 0);
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Tapping the album title is expected to show the no-data text.
        click(screen, R.id.album_title);
        waitFor(() -> texts(screen).contains(screen.getString(R.string.search_no_data)));

        word.setText("儿歌");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> texts(screen).contains("英文儿歌"));
        // With the network cut, scrolling for more results must toast the network error and still
        // show both albums already found.
        goOffline();
        scrollToEnd((ListView) screen.findViewById(R.id.search_list_lv));
        waitForToast(screen.getString(R.string.network_disable));
        assertTrue(texts(screen).containsAll(Arrays.asList("经典儿歌", "英文儿歌")));
    }

    @Test
    public void c10c11AddATrackToACustomAlbumAndRemoveIt() throws Exception {
        PlayListActivity list = playList(101, "经典儿歌", false);
        // The second icon of row 1 opens a dialog listing the robot's two custom albums; picking
        // the first adds track 1001 to album 9001.
        row(list, R.id.playlist_lv, 1).findViewById(R.id.item_iv2).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView albums = (RecyclerView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.recycle_view);
        waitFor(() -> albums.getChildCount() == 2);
        albums.getChildAt(0).performClick();
        waitFor(() -> customAlbum(9001).size() == 1);
        assertEquals(1001, customAlbum(9001).get(0).getAsInt());

        // Opened as a custom album, the list shows a remove icon on each track, and using it
        // empties album 9001.
        PlayListActivity screen = playList(9001, "宝贝最爱", true);
        assertTrue(texts(screen).contains("小星星"));
        View remove = row(screen, R.id.playlist_lv, 1).findViewById(R.id.item_iv3);
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        waitFor(() -> customAlbum(9001).size() == 0 && !texts(screen).contains("小星星"));
    }

    private JsonArray customAlbum(int id) {
        // Finds the custom album with this id in the robot's customAlbums array and returns its
        // track ids, or null if no album has that id.
        for (JsonElement e : robot.getAsJsonArray("customAlbums")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject().getAsJsonArray("ids");
            }
        }
        return null;
    }
}
