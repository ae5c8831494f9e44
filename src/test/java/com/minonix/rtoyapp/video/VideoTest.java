/*
 * Checks the video screen as a user reaches it. openVideo() gives the stored robot an app id,
 * optionally empties its members, walks splash, home page and video tab, and waits until
 * VideoActivity has logged its token step. startLink() presses start and waits for the first frame
 * from ShadowRBLiveClient, whose fields record what the app passed to the link. forgetTheLink
 * clears that record before each test, so last() only returns a link the current test made.
 */
package com.minonix.rtoyapp.video;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.preference.EditTextPreference;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.minonix.rtoyapp.AppTest;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.splash.ui.activity.SplashActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.video.bean.Multimedia;
import com.minonix.rtoyapp.video.ui.PhotoAlbumActivity;
import com.minonix.rtoyapp.video.ui.SettingsActivity;
import com.minonix.rtoyapp.video.ui.VideoActivity;
import com.minonix.videolink.ShadowRBLiveClient;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The video jobs (V1-V4) from the splash with a stored login whose robot has video, against the
 * cloud stand-in and the video link stand-in (ShadowRBLiveClient).
 */
public class VideoTest extends AppTest {
    /**
     * Set by openVideo(); startLink() clicks on it, so openVideo() must run first.
     */
    private VideoActivity video;
    /**
     * The robot's cloud record, kept so the tests can read its videoid and members.
     */
    private JsonObject robot;

    @Before
    public void forgetTheLink() {
        ShadowRBLiveClient.reset();
    }

    /** A robot of a type with video; the home page's video tab opens the video screen. */
    private VideoActivity openVideo(boolean member) throws Exception {
        LoginData login = storeLogin(1);
        MasterDetail master = login.getMasters().get(0);
        robot = cloud.store.robots.get(master.getId());
        // The app id is set on both the cloud record and the local master, and the login is saved
        // again, so the two copies agree.
        robot.addProperty("appid", "APP_ID_PLACEHOLDER_1");
        master.setAppId("APP_ID_PLACEHOLDER_1");
        AccountUtil.setLoginData(login);
        // With member false, the members list is emptied before the app starts; the no-token test
        // relies on this.
        if (!member) {
            robot.add("members", new JsonArray());
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ll_jump).performClick();
        HomePageActivity home = next(splash, HomePageActivity.class);
        ArrayList<View> tab = new ArrayList<>();
        // The video tab is found by its label; the click goes to the label's parent, the clickable
        // tab view.
        home.findViewById(R.id.homepage_tab_view).findViewsWithText(tab,
                home.getString(R.string.tab_video), View.FIND_VIEWS_WITH_TEXT);
        ((View) tab.get(0).getParent()).performClick();
        video = next(home, VideoActivity.class);
        // Waits for the log line that starts with "videoIdToken ", so the token step has run
        // before any button is pressed.
        waitFor(() -> ShadowLog.getLogsForTag("VideoActivity").stream()
                .anyMatch(log -> log.msg.startsWith("videoIdToken ")));
        return video;
    }

    /** Presses start and waits until the robot's first frame is drawn. */
    private ShadowRBLiveClient startLink() throws Exception {
        video.findViewById(R.id.cbStart).performClick();
        ShadowRBLiveClient link = ShadowRBLiveClient.last();
        // Both checks are needed: the renderer may exist before its first frame has been drawn.
        waitFor(() -> link.renderer() != null && link.renderer().getFrame() != null);
        return link;
    }

    @Test
    public void videoTabTakesATokenAndOpensTheLink() throws Exception {
        openVideo(true);
        ShadowRBLiveClient link = startLink();
        // The link gets the robot's videoid as its client id and the signed-in user; the frame is
        // 640 pixels wide.
        assertEquals(robot.get("videoid").getAsString(), link.clientId);
        assertEquals(AccountUtil.getUserId(), link.user);
        assertTrue(link.started && link.audioPlay);
        assertEquals(640, link.renderer().getFrame().getWidth());
        assertTrue(((CheckBox) video.findViewById(R.id.cbStart)).isChecked());
    }

    @Test
    public void withoutATokenStartShowsTheError() throws Exception {
        openVideo(false);
        assertFalse(robot.has("videoid"));
        // Without a token the click shows the invalid-token toast, creates no link and leaves
        // start unchecked.
        video.findViewById(R.id.cbStart).performClick();
        waitForToast(video.getString(R.string.video_id_token_invalid));
        assertNull(ShadowRBLiveClient.last());
        assertFalse(((CheckBox) video.findViewById(R.id.cbStart)).isChecked());
    }

    @Test
    public void screenshotShowsInTheAlbumAndARecordingStartsAndStops() throws Exception {
        openVideo(true);
        ShadowRBLiveClient link = startLink();
        // Screenshots go to a folder named by the current robot id, under the app's external
        // pictures directory.
        File album = new File(video.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                AccountUtil.getCurrentMasterId());
        video.findViewById(R.id.tvScreenshot).performClick();
        waitFor(() -> album.list() != null && album.list().length == 1);
        assertTrue(album.list()[0].endsWith(".jpg"));

        TextView elapsed = video.findViewById(R.id.tvRecord);
        assertEquals("", elapsed.getText().toString());
        // The first click starts recording and shows the timer; the second stops it, hides the
        // timer and toasts completion.
        video.findViewById(R.id.cbRecord).performClick();
        waitFor(() -> elapsed.getVisibility() == View.VISIBLE);
        video.findViewById(R.id.cbRecord).performClick();
        waitFor(() -> elapsed.getVisibility() == View.GONE);
        assertEquals(video.getString(R.string.video_record_complete), ShadowToast.getTextOfLatestToast());
        // The recording file must be non-empty.
        assertTrue(new File(link.recordPath).length() > 0);

        // The stand-in's file is no real mp4: the platform's reader is told its length.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(link.recordPath),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        video.findViewById(R.id.btnBabyPhotoAlbum).performClick();
        PhotoAlbumActivity albumScreen = next(video, PhotoAlbumActivity.class);
        GridView grid = (GridView) albumScreen.findViewById(R.id.gridView);
        // The album holds the screenshot and the recording. Their order is not relied on, so the
        // clip's index is picked by isVideo().
        assertEquals(2, grid.getAdapter().getCount());
        int clip = ((Multimedia) grid.getAdapter().getItem(0)).isVideo() ? 0 : 1;
        View cell = grid.getAdapter().getView(clip, null, grid);
        // the clip's length stays readable on the white placeholder: white on a dark band
        TextView length = cell.findViewById(R.id.tvVideoTime);
        // The duration metadata is in milliseconds: 3000 ms is 3 seconds, shown as "00:03".
        assertEquals("00:03", length.getText().toString());
        assertTrue(Color.luminance(((ColorDrawable) length.getBackground()).getColor()) < 0.2f);
        cell.performClick();
        JCVideoPlayerSimple player = (JCVideoPlayerSimple) albumScreen.findViewById(R.id.videoView);
        assertEquals("file://" + link.recordPath, player.getUrl());
        assertEquals(JCVideoPlayerSimple.CURRENT_STATE_PLAYING, player.getState());
    }

    @Test
    public void aSettingsChangeIsKeptAndUsedByTheLink() throws Exception {
        // The preferences are set through the fragment before openVideo(), and the link started
        // afterwards must use the saved server address.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        android.preference.PreferenceFragment fragment = (android.preference.PreferenceFragment)
                settings.getFragmentManager().findFragmentById(android.R.id.content);
        EditTextPreference server = (EditTextPreference) fragment
                .findPreference(settings.getString(R.string.pref_server_addr_key));
        server.setText("10.0.0.9");
        // The server preference's summary shows the entered value.
        assertEquals("10.0.0.9", server.getSummary().toString());
        EditTextPreference password = (EditTextPreference) fragment
                .findPreference(settings.getString(R.string.pref_password_key));
        password.setText("s3cret");
        // The password preference's summary is masked instead of showing the text.
        assertEquals("******", password.getSummary().toString());
        openVideo(true);
        assertEquals("10.0.0.9", startLink().serverAddress);
    }
}
