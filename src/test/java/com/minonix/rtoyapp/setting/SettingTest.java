/*
 * Exercises the robot settings screen together with the cloud store. openSettings() stores a login
 * with one robot, keeps that robot's cloud record in the robot field and builds
 * SettingNomalActivity. Each test then clicks a row, confirms the dialog it opens and reads both
 * the screen and the record. robot is the JsonObject held in cloud.store.robots, so assertions on
 * it see what the app's requests changed.
 */
package com.minonix.rtoyapp.setting;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.minonix.rtoyapp.AppTest;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomePageData;
import com.minonix.rtoyapp.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.setting.ui.activity.PuddingInfoActivity;
import com.minonix.rtoyapp.setting.ui.activity.SettingNomalActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.reservoir.Reservoir;
import com.minonix.rtoyapp.view.CustomEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ST1-ST7: the robot settings screen as the drawer opens it, and what the cloud keeps of it.
 */
public class SettingTest extends AppTest {

    /**
     * The cloud record of the robot under test, set by openSettings() or directly by a test.
     */
    private JsonObject robot;

    private SettingNomalActivity openSettings() throws Exception {
        LoginData login = storeLogin(1);
        robot = cloud.store.robots.get(login.getMasters().get(0).getId());
        return Robolectric.buildActivity(SettingNomalActivity.class).setup().get();
    }

    @Test
    public void renameTheRobot() throws Exception {
        SettingNomalActivity setting = openSettings();
        assertEquals("布丁1", text(setting, R.id.master_name));
        click(setting, R.id.layout_master_name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CustomEditText) dialog.findViewById(R.id.input_name)).setText("  ");
        confirm();
        waitForToast("名字不能为空");
        click(setting, R.id.layout_master_name);
        ((CustomEditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_name)).setText("客厅布丁");
        confirm();
        waitFor(() -> "客厅布丁".equals(text(setting, R.id.master_name)));
        // A valid name reaches both the cloud record and the locally kept current master.
        assertEquals("客厅布丁", robot.get("name").getAsString());
        assertEquals("客厅布丁", AccountUtil.getCurrentMaster().getName());
    }

    @Test
    public void aTooShortNameIsRefusedByTheCloud() throws Exception {
        SettingNomalActivity setting = openSettings();
        click(setting, R.id.layout_master_name);
        ((CustomEditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_name)).setText("ab");
        confirm();
        waitForToast("至少2个中文或4个英文或数字");
        assertEquals("布丁1", robot.get("name").getAsString());
    }

    @Test
    public void restartTheRobotThenSeeItsHardwareInfo() throws Exception {
        SettingNomalActivity setting = openSettings();
        click(setting, R.id.layout_master_restart);
        confirm();
        waitForToast("重启指令已发送");
        // restarts counts the restart commands the cloud received; one confirm gives 1.
        assertEquals(1, robot.get("restarts").getAsInt());
        click(setting, R.id.layout_master_info);
        PuddingInfoActivity info = next(setting, PuddingInfoActivity.class);
        ListView list = info.findViewById(R.id.lv_info);
        // The info list fills asynchronously; five rows are expected.
        waitFor(() -> list.getAdapter().getCount() == 5);
        assertTrue(texts(info).contains("序列号"));
        // The serial-number row shows the robot id with an "RT" prefix.
        assertTrue(texts(info).contains("RT" + robot.get("id").getAsString()));

        // opened again offline, it shows the same rows from its cache
        ConnectivityManager cm = (ConnectivityManager) info.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a freshly built info screen toasts that the network is off. It
        // then shows the same rows as the first screen, which can only come from what the first
        // screen cached.
        shadowOf(cm).setActiveNetworkInfo(null);
        PuddingInfoActivity offline = Robolectric.buildActivity(PuddingInfoActivity.class).setup().get();
        waitForToast(offline.getString(R.string.network_disable));
        waitFor(() -> texts(info).equals(texts(offline)));
    }

    @Test
    public void anOlderFirmwareIsOfferedAndTheUpdateSent() throws Exception {
        SettingNomalActivity setting = openSettings();
        // The tip shows once the asynchronous firmware check has found that an update is
        // available.
        waitFor(() -> "可以升级".equals(text(setting, R.id.update_tip)));
        click(setting, R.id.layout_master_update);
        // The dialog can be showing before its message view exists, so all three conditions are
        // waited for together.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        assertEquals("布丁可以讲新的故事了",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString().trim());
        confirm();
        waitForToast("升级指令已发送");
        // After the update is confirmed, the robot's firmware in the cloud becomes "1.1.0".
        assertEquals("1.1.0", robot.get("firmware").getAsString());
    }

    @Test
    public void unbindOneRobotThenTheLastLeadsToTheBindFlow() throws Exception {
        // Two robots are stored. The current one is unbound first, so the other must take its
        // place.
        storeLogin(2);
        String unbound = AccountUtil.getCurrentMasterId();
        String kept = AccountUtil.getLoginData().getMasters().get(1).getId();
        // each robot's home page, cached as the home page keeps it
        Reservoir.put(HomePageActivity.CACHE_KEY + unbound, new HomePageData());
        Reservoir.put(HomePageActivity.CACHE_KEY + kept, new HomePageData());
        SettingNomalActivity first = Robolectric.buildActivity(SettingNomalActivity.class).setup().get();
        click(first, R.id.layout_master_unbind);
        confirm();
        // Waits for both the cloud deletion and the screen finishing.
        waitFor(() -> !cloud.store.robots.containsKey(unbound) && first.isFinishing());
        assertEquals(kept, AccountUtil.getCurrentMasterId());
        // Only the unbound robot's cached home page is removed; the kept robot's cache stays.
        assertFalse(Reservoir.contains(HomePageActivity.CACHE_KEY + unbound));
        assertTrue(Reservoir.contains(HomePageActivity.CACHE_KEY + kept));

        // A new settings screen now works on the kept robot, the last one.
        SettingNomalActivity setting = Robolectric.buildActivity(SettingNomalActivity.class).setup().get();
        click(setting, R.id.layout_master_unbind);
        confirm();
        waitFor(() -> !cloud.store.robots.containsKey(kept));
        waitFor(() -> AccountUtil.getMasterCount() == 0);
        // With no robot left, the screen moves on to the bind choice.
        assertEquals(PreAddPuddingActivity.class.getName(), nextScreen(setting));
        // isFinishing is checked only after a further second of main-looper time has run.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(setting.isFinishing());
    }

    @Test
    public void aManagerWithMembersHandsTheRobotOverBeforeLeaving() throws Exception {
        // User 0 is stored first with no robot, then user 1, whose robot gets user 0 added as a
        // second member.
        LoginData other = storeLogin(0);
        LoginData me = storeLogin(1);
        robot = cloud.store.robots.get(me.getMasters().get(0).getId());
        robot.getAsJsonArray("members").add(other.getUserId());
        SettingNomalActivity setting = Robolectric.buildActivity(SettingNomalActivity.class).setup().get();
        // Waits until the app counts two users on the robot before unbinding.
        waitFor(() -> AccountUtil.getUserNum() == 2);
        click(setting, R.id.layout_master_unbind);
        confirm();
        // With another member present, unbinding first asks for a new manager, through a dialog
        // listing the users.
        waitForToast("请先选择新的管理员");
        RadioGroup users = ShadowDialog.getLatestDialog().findViewById(R.id.users);
        // The first radio button is expected to be the other user, as the assertions below show.
        users.getChildAt(0).performClick();
        confirm();
        // After the hand-over, only the other user remains on the robot, as both member and
        // manager.
        waitFor(() -> robot.getAsJsonArray("members").size() == 1);
        assertEquals(other.getUserId(), robot.get("manager").getAsString());
        assertEquals(other.getUserId(), robot.getAsJsonArray("members").get(0).getAsString());
    }
}
