/*
 * Drives the baby dashboard and the baby profile editor with Robolectric and checks what the cloud
 * keeps in the logged-in robot's record. Before each test, login() stores the login and keeps the
 * robot's JsonObject, so assertions on its babyinfo member see the values the app's requests
 * changed. A test opens a dashboard and waits until its baby row shows the expected summary. It
 * then opens the profile through that row, fills the form and sets the date with pickBirthday, and
 * finishes. A fresh dashboard is built afterwards to show the saved state, and the avatar test
 * passes the gallery and crop screens' results back by hand.
 */
package com.minonix.rtoyapp.baby;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.minonix.rtoyapp.AppTest;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.baby.ui.activity.BabyActivity;
import com.minonix.rtoyapp.baby.ui.activity.EditBabyInfoActivity;
import com.minonix.rtoyapp.baby.ui.widget.InfoSummaryView;
import com.minonix.rtoyapp.bind.ui.activity.CropImageActivity;
import com.minonix.rtoyapp.collection.ui.activity.CollectionPlayMusicActivity;
import com.minonix.rtoyapp.collection.ui.activity.PuddingHistoryActivity;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.playlist.ui.activity.PlayListActivity;
import com.minonix.rtoyapp.spinnerwheel.AbstractWheel;
import com.minonix.rtoyapp.splash.ui.activity.SplashActivity;
import com.minonix.rtoyapp.utils.AccountUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B1, B4, B5, B6, B7: the baby screen and the baby profile, against the cloud stand-in.
 */
public class BabyTest extends AppTest {
    /**
     * The cloud's record for the robot that the stored login makes current; the tests read
     * nickname, sex, birthday and img from its babyinfo after each save, and check that babyinfo
     * is gone after the delete.
     */
    private JsonObject robot;

    @Before
    public void login() throws Exception {
        // The login must be stored before the robot lookup below, which uses its current master
        // id, and before any screen is built.
        storeLogin(1);
        robot = cloud.store.robots.get(AccountUtil.getCurrentMasterId());
    }

    /**
     * The left text of the dashboard's baby row: the add-baby tip while no baby is kept, otherwise
     * name and age, such as 小明/2岁.
     */
    private static String summary(BabyActivity activity) {
        return ((InfoSummaryView) activity.findViewById(R.id.baby_info_view)).getLeftTextView().getText().toString();
    }

    /** Opens the profile from the dashboard's baby row. */
    private static EditBabyInfoActivity openProfile(BabyActivity dashboard) throws Exception {
        click(dashboard.findViewById(R.id.baby_info_view));
        return next(dashboard, EditBabyInfoActivity.class);
    }

    /** Picks the birthday in the picker: the 1st of this month, years ago. */
    private static void pickBirthday(EditBabyInfoActivity edit, int yearsAgo) {
        click(edit.findViewById(R.id.baby_birthday));
        Dialog picker = ShadowDialog.getLatestDialog();
        // A tap inside the panel, beside the wheels, leaves the picker open.
        click(picker.findViewById(R.id.layout));
        assertTrue(picker.isShowing());
        ((AbstractWheel) picker.findViewById(R.id.start_year)).setCurrentItem(yearsAgo);
        ((AbstractWheel) picker.findViewById(R.id.start_month)).setCurrentItem(Calendar.getInstance().get(Calendar.MONTH));
        ((AbstractWheel) picker.findViewById(R.id.start_day)).setCurrentItem(0);
        // The wheels are set by item index: year item yearsAgo, month item Calendar.MONTH
        // (0-based, so this month), and day item 0 for the 1st. Only this confirm copies them to
        // the form. The tests expect age 2 after yearsAgo 2, since the 1st of this month is never
        // later than today.
        click(picker.findViewById(R.id.confirm_time));
    }

    @Test
    public void addEditAndDeleteTheBaby() throws Exception {
        BabyActivity dashboard = Robolectric.buildActivity(BabyActivity.class).setup().get();
        // The wait ends once the dashboard has loaded and shows the add-baby tip, so no baby is
        // kept yet and the profile opens empty.
        waitFor(() -> summary(dashboard).equals(dashboard.getString(R.string.tips_add_baby)));

        EditBabyInfoActivity edit = openProfile(dashboard);
        TextView advice = edit.findViewById(R.id.tv_advice);
        // With no birthday chosen yet, the advice starts with the first text. Picking a date two
        // years back must switch it to the text asserted after the pick.
        assertTrue(advice.getText().toString().startsWith("宝宝刚来到世界"));
        ((EditText) edit.findViewById(R.id.baby_name)).setText("小明");
        pickBirthday(edit, 2);
        assertTrue(advice.getText().toString().startsWith("宝宝开始走路和说话"));
        click(edit.findViewById(R.id.btn_finish));
        // Only after the editor closes itself is the cloud record read.
        waitFor(edit::isFinishing);
        assertEquals("小明", robot.getAsJsonObject("babyinfo").get("nickname").getAsString());
        String birthday = robot.getAsJsonObject("babyinfo").get("birthday").getAsString();
        // The birthday as the form shows it must equal the stored string, so the form and the
        // cloud use one format.
        assertEquals(((TextView) edit.findViewById(R.id.baby_birthday)).getText().toString(), birthday);

        BabyActivity shown = Robolectric.buildActivity(BabyActivity.class).setup().get();
        // A new dashboard must read the saved baby back with age 2. The wait also needs
        // AccountUtil's current baby data, which the next profile is filled from, as the name
        // check after opening shows.
        waitFor(() -> summary(shown).equals("小明/2岁") && AccountUtil.getCurrentBabyInfoData() != null);

        EditBabyInfoActivity change = openProfile(shown);
        assertEquals("小明", ((EditText) change.findViewById(R.id.baby_name)).getText().toString());
        ((EditText) change.findViewById(R.id.baby_name)).setText("小红");
        click(change.findViewById(R.id.rad_girl));
        // Name, sex and birthday change in one save; age 5 is checked on the next dashboard.
        pickBirthday(change, 5);
        click(change.findViewById(R.id.btn_finish));
        waitFor(change::isFinishing);
        assertEquals("小红", robot.getAsJsonObject("babyinfo").get("nickname").getAsString());
        // The girl radio button is stored as the string girl.
        assertEquals("girl", robot.getAsJsonObject("babyinfo").get("sex").getAsString());

        BabyActivity again = Robolectric.buildActivity(BabyActivity.class).setup().get();
        waitFor(() -> summary(again).equals("小红/5岁") && AccountUtil.getCurrentBabyInfoData() != null);
        // the next start of the app shows the home content for a five-year-old
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(splash, R.id.ll_jump);
        HomePageActivity home = next(splash, HomePageActivity.class);
        waitFor(() -> {
            // Each round runs 50 ms of posted work, so the home page's delayed loading can finish
            // before its texts are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return texts(home).contains("睡前故事");
        });
        // The dashboard built before the splash is still alive and opens the profile for the
        // delete.
        EditBabyInfoActivity delete = openProfile(again);
        click(delete.findViewById(R.id.btn_delete));
        waitFor(delete::isFinishing);
        // The delete removes the whole babyinfo member, not just its values.
        assertFalse(robot.has("babyinfo"));
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        BabyActivity dashboard = Robolectric.buildActivity(BabyActivity.class).setup().get();
        waitFor(() -> summary(dashboard).equals(dashboard.getString(R.string.tips_add_baby)));
        EditBabyInfoActivity edit = openProfile(dashboard);
        pickBirthday(edit, 1);
        // Without a name, the finish button reads as disabled even with a birthday set. A click on
        // it must still show the name-required toast, leave the editor open and store nothing in
        // the cloud.
        assertFalse(edit.findViewById(R.id.btn_finish).isEnabled());
        click(edit.findViewById(R.id.btn_finish));
        assertEquals(edit.getString(R.string.baby_name_is_not_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertFalse(robot.has("babyinfo"));
    }

    @Test
    public void theDashboardOpensAnAlbumTheHistoryAndTheFavourites() throws Exception {
        BabyActivity dashboard = Robolectric.buildActivity(BabyActivity.class).setup().get();
        RecyclerView albums = dashboard.findViewById(R.id.recycler_view);
        // The dashboard's content has come in once the album list holds two items and the text
        // asserted here appears.
        waitFor(() -> albums.getAdapter().getItemCount() == 2 && texts(dashboard).contains("宝贝最爱"));
        click(albums.getChildAt(0));
        // nextScreen gives the class name of the screen each click starts: the first album opens
        // the play list, then the history view and the love view open their screens.
        assertEquals(PlayListActivity.class.getName(), nextScreen(dashboard));
        click(dashboard, R.id.baby_play_history_view);
        assertEquals(PuddingHistoryActivity.class.getName(), nextScreen(dashboard));
        click(dashboard, R.id.baby_love_view);
        assertEquals(CollectionPlayMusicActivity.class.getName(), nextScreen(dashboard));
    }

    @Test
    public void aPhotoFromTheGalleryIsCroppedUploadedAndSaved() throws Exception {
        BabyActivity dashboard = Robolectric.buildActivity(BabyActivity.class).setup().get();
        waitFor(() -> summary(dashboard).equals(dashboard.getString(R.string.tips_add_baby)));
        EditBabyInfoActivity edit = openProfile(dashboard);
        // A real 400×400 JPEG in the cache folder, so the gallery result's file URI points at
        // bytes that the crop screen can open.
        File photo = new File(edit.getCacheDir(), "baby.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        click(edit.findViewById(R.id.tv_update_avatar));
        // The avatar button shows a dialog, and from_gallery starts the picker activity, which the
        // test answers by hand.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.from_gallery));
        Intent pick = shadowOf(edit).getNextStartedActivity();
        // The gallery pick is answered with RESULT_OK and the photo's file URI, and the editor
        // reacts by starting the crop screen.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropIntent = shadowOf(edit).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), cropIntent.getComponent().getClassName());
        // The crop screen is built from the intent the editor sent, so it gets the picked image;
        // butn_right confirms the crop and sets its result.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        click(crop.findViewById(R.id.butn_right));
        // The crop result goes back to the editor under the crop intent. The wait after it needs
        // the current baby data to hold an image, which means the upload returned before the form
        // is saved.
        shadowOf(edit).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        waitFor(() -> AccountUtil.getCurrentBabyInfoData() != null && AccountUtil.getCurrentBabyInfoData().getImg() != null);

        ((EditText) edit.findViewById(R.id.baby_name)).setText("乐乐");
        pickBirthday(edit, 3);
        click(edit.findViewById(R.id.btn_finish));
        waitFor(edit::isFinishing);
        String img = robot.getAsJsonObject("babyinfo").get("img").getAsString();
        // The stored img is under the files path of the host that cloud serves on, so the upload
        // reached that server.
        assertTrue(img.startsWith(cloud.host() + "/files/"));
    }
}
