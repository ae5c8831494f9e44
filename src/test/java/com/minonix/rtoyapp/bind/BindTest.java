/*
 * Binds a robot to a fresh account by each of the app's paths (bluetooth, the robot's hotspot, a
 * sound wave and a scanned QR code), and changes a bound robot's wifi by sound. Each binding test
 * makes a Robot with an id and a bluetooth address, then reads what reaches the robot's record in
 * cloud.store. freshAccountAndRadios grants permissions and turns location, bluetooth and wifi on
 * with the phone on HomeWifi, and switchRobotOff closes the robot's hotspot after each test that
 * made one. The helpers count the app's logged bind requests, so a test can show that backing out
 * of a bind screen stops its polling.
 */
package com.minonix.rtoyapp.bind;

import android.Manifest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.android.controller.ActivityController;
import com.esp.iot.blufi.communiation.BlufiConfigureParams;
import com.google.gson.JsonPrimitive;
import android.widget.TextView;
import android.bluetooth.BluetoothDevice;
import android.app.Dialog;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.minonix.cloud.Robot;
import com.minonix.rtoyapp.AppTest;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bind.bluetooth.ui.activity.PreConnectActivity;
import com.minonix.rtoyapp.bind.bluetooth.ui.activity.SearchDeviceActivity;
import com.minonix.rtoyapp.bind.bluetooth.ui.activity.SendWifiInfoActivity;
import com.minonix.rtoyapp.bind.bluetooth.ui.activity.SetWifiInfoActivity;
import com.minonix.rtoyapp.bind.ui.activity.ApBindActivity;
import com.minonix.rtoyapp.bind.ui.activity.CaptureActivity;
import com.minonix.rtoyapp.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.rtoyapp.bind.ui.activity.SoundBindActivity;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.setting.ui.activity.SettingNomalActivity;
import com.minonix.rtoyapp.splash.ui.activity.SplashActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.video.ui.VideoActivity;
import com.minonix.rtoyapp.view.CustomEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * D1-D8: binding a robot from the bind choice, and changing a bound robot's wifi. The robot is
 * the cloud's Robot stand-in; Robolectric's bluetooth, wifi, camera and media shadows are the
 * phone's radio, camera and speaker.
 */
public class BindTest extends AppTest {
    /**
     * Stays null in the tests that make no robot, and switchRobotOff skips those tests.
     */
    private Robot robot;
    /**
     * The account made in setup; the test with a robot that another account manages replaces it
     * with a second fresh account.
     */
    private LoginData login;

    @Before
    public void freshAccountAndRadios() throws Exception {
        // storeLogin returns the LoginData whose user id and phone the tests compare with the
        // cloud's records.
        login = storeLogin(0);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLocationEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        wifi().setWifiEnabled(true);
        // The phone starts on HomeWifi, which the bluetooth wifi form shows as its SSID.
        connectPhoneTo("HomeWifi", "00:11:22:33:44:55");
    }

    @After
    public void switchRobotOff() {
        if (robot != null) {
            robot.closeHotspot();
        }
    }

    @Test
    public void bluetoothBindGivesTheRobotTheTypedWifiAndHomeListsIt() throws Exception {
        robot = new Robot(cloud, "20001", "AA:BB:CC:DD:EE:01");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(splash, R.id.ll_jump);
        PreAddPuddingActivity choice = next(splash, PreAddPuddingActivity.class);
        click(choice, R.id.bind_bt);
        PreConnectActivity preConnect = next(choice, PreConnectActivity.class);
        click(preConnect, R.id.bt_next);
        SearchDeviceActivity search = next(preConnect, SearchDeviceActivity.class);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The one scan callback that the search screen registered gets the robot's address with
        // RSSI -50 and an empty scan record, so the list gets exactly one entry.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(adapter.getRemoteDevice(robot.address), -50, new byte[0]);
        waitFor(() -> ((RecyclerView) search.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
        click(search, R.id.bt_action);
        SetWifiInfoActivity setWifi = next(search, SetWifiInfoActivity.class);
        assertEquals("HomeWifi", text(setWifi, R.id.et_ssid));
        type(setWifi, R.id.et_ssid, "Family 2.4G");
        // A password with # and a backslash, checked later to arrive unchanged.
        type(setWifi, R.id.et_pwd, "pass#word\\1");
        click(setWifi, R.id.bt_connect);
        // The user backs out while the bind's first poll is on its way: no bind request follows.
        ActivityController<SendWifiInfoActivity> leaving = Robolectric.buildActivity(SendWifiInfoActivity.class,
                shadowOf(setWifi).getNextStartedActivity()).setup();
        // The robot gets the typed SSID over bluetooth before the backing out, so only the cloud
        // polling is cut short.
        waitForWifi("20001", "Family 2.4G");
        // The screen clock runs 5 s on, then the helper waits until one more bind request has been
        // answered; sent counts that request.
        long sent = requestOnItsWay(5, bindRequests());
        leaving.get().onBackPressed();
        // Destroying the screen must stop its polling, so twelve more seconds must add no request
        // to sent.
        leaving.pause().stop().destroy();
        assertEquals(sent, bindRequestsAfterAWhile());

        click(setWifi, R.id.bt_connect);
        // The second connect is the real bind, and next picks up the SendWifiInfoActivity it
        // starts.
        SendWifiInfoActivity send = next(setWifi, SendWifiInfoActivity.class);
        JsonObject bound = waitForWifi("20001", "Family 2.4G");
        assertEquals("pass#word\\1", bound.get("wifipwd").getAsString());
        // The fresh account becomes the robot's manager.
        assertEquals(login.getUserId(), bound.get("manager").getAsString());
        HomePageActivity home = homeAfterPoll(send);
        assertEquals("20001", AccountUtil.getCurrentMasterId());
        assertTrue(texts(home).contains("robot-20001"));
        ArrayList<View> videoTab = new ArrayList<>();
        // The video tab is found by its label, and the click goes to the label's parent view.
        home.findViewById(R.id.homepage_tab_view).findViewsWithText(videoTab,
                home.getString(R.string.tab_video), View.FIND_VIEWS_WITH_TEXT);
        click((View) videoTab.get(0).getParent());
        next(home, VideoActivity.class);
    }

    @Test
    public void aRobotThatAnotherAccountManagesIsNotBoundAndTheScreenSaysWhose() throws Exception {
        robot = new Robot(cloud, "20004", "AA:BB:CC:DD:EE:04");
        // The first account's phone and user id make the robot that account's own; storeLogin then
        // switches the app to a second fresh account.
        String otherPhone = login.getPhone();
        robot.onWifiConfigured("TheirWifi", "their-pass", login.getUserId());
        login = storeLogin(0);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(robot.address);
        BlufiConfigureParams params = new BlufiConfigureParams();
        params.setStaSSID("MyWifi");
        params.setStaPassword("my-pass");
        params.setCustomData(login.getUserId());
        // The send screen is built straight from an intent with the device and the BluFi
        // parameters, and the custom data carries the second account's id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendWifiInfoActivity.class)
                .putExtra(SendWifiInfoActivity.EXTRA_DEVICE, device).putExtra(SendWifiInfoActivity.EXTRA_PARAM, params);
        Robolectric.buildActivity(SendWifiInfoActivity.class, intent).setup();
        // The robot takes the new wifi even though the cloud refuses the bind.
        waitForWifi("20004", "MyWifi");
        String refusal = RuntimeEnvironment.getApplication().getString(R.string.hint_device_had_bound, otherPhone);
        // The clock runs a second per round until the dialog's message names the first account's
        // phone.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && refusal.equals(((TextView) dialog.findViewById(R.id.message)).getText().toString());
        });
        // The members list holds the first account and nobody else.
        assertTrue(cloud.store.robots.get("20004").getAsJsonArray("members").contains(new JsonPrimitive(otherUserId(otherPhone))));
        assertEquals(1, cloud.store.robots.get("20004").getAsJsonArray("members").size());
    }

    @Test
    public void theWifiFormRefusesAnEmptySsidA5GhzNetworkAndBluetoothOff() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetWifiInfoActivity.class);
        intent.putExtra(SetWifiInfoActivity.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:09"));
        SetWifiInfoActivity setWifi = Robolectric.buildActivity(SetWifiInfoActivity.class, intent).setup().get();
        CustomEditText ssid = (CustomEditText) setWifi.findViewById(R.id.et_ssid);
        ssid.setText("");
        click(setWifi, R.id.bt_connect);
        // An empty SSID is refused first, before any scan.
        assertEquals(setWifi.getString(R.string.please_select_wifi), ShadowToast.getTextOfLatestToast());

        // With no scan results, the scan button plus the results broadcast give the nothing-found
        // toast.
        shadowOf(wifi()).setScanResults(Collections.emptyList());
        click(setWifi, R.id.input_handle_icon);
        setWifi.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        waitForToast(setWifi.getString(R.string.wifi_scanning_nothing));
        // One network at 5180 MHz, which is a 5 GHz channel; the second scan lists it in an alert
        // dialog.
        shadowOf(wifi()).setScanResults(Arrays.asList(ShadowScanResult.newInstance("Fast5G", "00:11:22:33:44:66", "[WPA2-PSK]", -40, 5180)));
        click(setWifi, R.id.input_handle_icon);
        // ProgressDialog is a subclass of AlertDialog, so the wait skips the scanning progress and
        // takes the list dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("Fast5G", ssid.getText());
        type(setWifi, R.id.et_pwd, "12345678");
        click(setWifi, R.id.bt_connect);
        // Picking the 5 GHz network and connecting is refused with the 5 GHz toast.
        assertEquals(setWifi.getString(R.string.wifi_5g_tips), ShadowToast.getTextOfLatestToast());

        ssid.setText("HomeWifi");
        // With a valid SSID, bluetooth being off is the last refusal, and none of the three
        // refusals has started a screen.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        click(setWifi, R.id.bt_connect);
        assertEquals(setWifi.getString(R.string.please_open_bluetooth), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(setWifi).getNextStartedActivity());
    }

    @Test
    public void apBindSendsTheWifiToTheRobotOnItsHotspot() throws Exception {
        robot = new Robot(cloud, "20002", "AA:BB:CC:DD:EE:02");
        // The robot's hotspot is on 2412 MHz next to the home network, yet the hotspot list must
        // show only one entry.
        ScanResult robotAp = ShadowScanResult.newInstance("robot-20002", "02:00:00:00:20:02", "[WPA2-PSK]", -30, 2412);
        shadowOf(wifi()).setScanResults(Arrays.asList(robotAp,
                ShadowScanResult.newInstance("HomeWifi", "00:11:22:33:44:55", "[WPA2-PSK]", -60, 2437)));
        PreAddPuddingActivity choice = Robolectric.buildActivity(PreAddPuddingActivity.class).setup().get();
        click(choice, R.id.bind_ap);
        ApBindActivity ap = next(choice, ApBindActivity.class);
        click(ap, R.id.bt_next);
        RecyclerView list = (RecyclerView) ap.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list makes it create its item views; without this,
        // getChildAt(0) has nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        // The wait ends once the app has asked wifi to enable a network.
        waitFor(() -> shadowOf(wifi()).getLastEnabledNetwork() != null);
        // The phone is put on the robot's hotspot, and the network-change broadcast with the
        // hotspot's BSSID follows, as the system would send it.
        connectPhoneTo("robot-20002", robotAp.BSSID);
        Intent joined = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_BSSID, robotAp.BSSID);
        RuntimeEnvironment.getApplication().sendBroadcast(joined);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            return texts(ap).contains(ap.getString(R.string.connect_xx_ap_success, "robot-20002"));
        });
        click(ap, R.id.bt_action);
        type(ap, R.id.et_ssid, "HomeWifi");
        type(ap, R.id.et_pwd, "home-pass");
        // The robot's hotspot does not listen yet. The user backs out of the send page at once,
        // then again while a poll for the bind result is on its way; the robot reports later.
        shadowOf(ap).clearNextStartedActivities();
        // With the started screens cleared, peekNextStartedActivity below sees only what the
        // backed-out attempts start.
        long before = bindRequests();
        click(ap, R.id.bt_connect);
        ap.onBackPressed();
        // Backing out at once sends no bind request at all.
        assertEquals(before, bindRequestsAfterAWhile());
        click(ap, R.id.bt_connect);
        // The second attempt runs 11 s on the clock before a bind request is answered. The back
        // press after it must stop every later request, even once the robot reports the wifi.
        long sent = requestOnItsWay(11, before);
        ap.onBackPressed();
        robot.onWifiConfigured("HomeWifi", "home-pass", login.getUserId());
        assertEquals(sent, bindRequestsAfterAWhile());
        assertNull(shadowOf(ap).peekNextStartedActivity());
        // The robot's result is still kept under the user in the cloud, though no screen asks for
        // it.
        assertTrue(cloud.store.users.get(login.getUserId()).has("wifiResult"));

        // With the hotspot listening, the third connect goes through and ends on the home page.
        robot.openHotspot();
        click(ap, R.id.bt_connect);
        waitForWifi("20002", "HomeWifi");
        homeAfterPoll(ap);
        assertEquals("20002", AccountUtil.getCurrentMasterId());
    }

    @Test
    public void soundBindThenChangingTheRobotsWifiSendsTheNewValues() throws Exception {
        robot = new Robot(cloud, "20003", "AA:BB:CC:DD:EE:03");
        // The provider is installed before the sound screen plays anything, so every wave the
        // phone prepares reaches the robot.
        robotHearsWhatThePhonePlays();
        PreAddPuddingActivity choice = Robolectric.buildActivity(PreAddPuddingActivity.class).setup().get();
        click(choice, R.id.bindWithSpinner);
        SoundBindActivity sound = next(choice, SoundBindActivity.class);
        // A password too long for one sound wave: the cloud gives no wave, the page says so, and
        // the user goes back to the form and sends again.
        click(sound, R.id.bt_next);
        type(sound, R.id.et_ssid, "HomeWifi");
        type(sound, R.id.et_pwd, "a-long-passphrase-that-one-sound-wave-cannot-carry");
        click(sound, R.id.bt_connect);
        click(sound, R.id.btn_send_sound);
        // The page must show the send error and offer the send button again before the user backs
        // out to the form.
        waitFor(() -> texts(sound).contains(sound.getString(R.string.prompt_finish_send_sound_wave_error))
                && sound.findViewById(R.id.btn_send_sound).isShown());
        sound.onBackPressed();
        // The second send, with a short password, binds, and the robot stores that password.
        sendSoundWave(sound, "HomeWifi", "sound-pass");
        assertEquals("sound-pass", waitForWifi("20003", "HomeWifi").get("wifipwd").getAsString());
        click(sound, R.id.btn_send_sound_success);
        homeAfterPoll(sound);
        assertEquals("20003", AccountUtil.getCurrentMasterId());

        SettingNomalActivity settings = Robolectric.buildActivity(SettingNomalActivity.class).setup().get();
        // The network entry in settings opens the sound bind in change mode, which its
        // change-network text shows.
        click(settings, R.id.layout_net_config);
        SoundBindActivity change = next(settings, SoundBindActivity.class);
        assertTrue(texts(change).contains(change.getString(R.string.change_network)));
        click(change, R.id.bt_next);
        sendSoundWave(change, "NewWifi", "new-pass");
        assertEquals("new-pass", waitForWifi("20003", "NewWifi").get("wifipwd").getAsString());
        // Changing the wifi leaves the account as manager.
        assertEquals(login.getUserId(), cloud.store.robots.get("20003").get("manager").getAsString());
    }

    @Test
    public void aScannedQrCodeOpensTheRobotsModeAndAnUnknownOneIsRefused() throws Exception {
        PreAddPuddingActivity choice = Robolectric.buildActivity(PreAddPuddingActivity.class).setup().get();
        // The code comes back as the scan screen's EXTRA_RESULT, and a known code opens the AP
        // bind.
        assertEquals("MNX-RB-0002", scan(choice, "MNX-RB-0002"));
        next(choice, ApBindActivity.class);

        scan(choice, "SOMETHING-ELSE");
        // An unknown code gives the toast that the net cannot be configured.
        waitForToast(choice.getString(R.string.cannot_config_net));
    }

    /** Shows a QR code to the camera of the scan screen and hands its result back. */
    private static String scan(PreAddPuddingActivity choice, String code) throws Exception {
        click(choice, R.id.btn_scan);
        // The scan screen is started for a result. Clearing the started list afterwards makes a
        // later next see only what the result starts.
        ShadowActivity.IntentForResult request = shadowOf(choice).getNextStartedActivityForResult();
        shadowOf(choice).clearNextStartedActivities();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup().get();
        SurfaceView surface = (SurfaceView) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Calling surfaceCreated on the holder's callbacks makes the scan screen open its camera,
        // which is then read from its camera field.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A YUV 4:2:0 preview frame: width × height luma bytes, then half as many chroma bytes. A
        // 640×480 preview needs 460800 bytes, and filling it with 0xff makes it white.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 0xff);
        int side = Math.min(size.width, size.height);
        // The QR code fills a side × side square at the top left, with its dark modules set to
        // luma 0. Each row starts at y × width, so only the luma plane is touched; for 640×480,
        // side is 480.
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (qr.get(x, y)) {
                    frame[y * size.width + x] = 0;
                }
            }
        }
        // One preview frame is enough to decode the code and finish the scan screen.
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(capture.isFinishing());
        Intent result = shadowOf(capture).getResultIntent();
        // The scan result is handed to the bind choice under the original request's intent.
        shadowOf(choice).receiveResult(request.intent, shadowOf(capture).getResultCode(), result);
        return result.getStringExtra("EXTRA_RESULT");
    }

    /** Fills the sound bind's wifi form and sends the wave until the robot's answer is asked for. */
    private static void sendSoundWave(SoundBindActivity sound, String ssid, String password) throws Exception {
        type(sound, R.id.et_ssid, ssid);
        type(sound, R.id.et_pwd, password);
        click(sound, R.id.bt_connect);
        click(sound, R.id.btn_send_sound);
        // The clock runs a second per round until the success button shows, after the wave has
        // been played.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            return sound.findViewById(R.id.btn_send_sound_success).isShown();
        });
    }

    /** The robot in the room hears whatever the phone's player plays. */
    private void robotHearsWhatThePhonePlays() {
        // The provider reads each data source URL the player is given and passes its bytes to the
        // robot. MediaInfo(500, 0) gives each wave 500 ms of length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String url = ReflectionHelpers.getField(source, "dataSource");
            try (InputStream in = new URL(url).openStream()) {
                robot.hear(in.readAllBytes());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
    }

    private static JsonObject waitForWifi(String robotId, String ssid) throws Exception {
        // The robot's record may be absent at first, so containsKey guards the get.
        waitFor(() -> cloud.store.robots.containsKey(robotId)
                && ssid.equals(cloud.store.robots.get(robotId).get("wifissid").getAsString()));
        return cloud.store.robots.get(robotId);
    }

    /** The bind's requests to the cloud (result polls, robot lists), from the app's own request log. */
    private static long bindRequests() {
        // Counts the log lines for two actions: getWifiResult polls and getmclist robot-list
        // requests.
        return logged("{\"action\":\"mc/getWifiResult\"") + logged("{\"action\":\"getmclist\"");
    }

    /** The lines of the app's request log that start so. */
    private static long logged(String start) {
        return ShadowLog.getLogsForTag("RetrofitRequest").stream().filter(log -> log.msg.startsWith(start)).count();
    }

    /**
     * Lets the screens' clock run on, then waits until a bind request beyond the given ones is
     * sent and its answer is back on the phone, which the screen has not yet handled.
     */
    private static long requestOnItsWay(int seconds, long before) throws Exception {
        // Idling the main looper this many seconds lets the screens' delayed polls fire.
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
        long end = System.currentTimeMillis() + 60000;
        // This busy-waits up to 60 s of real time until the count has passed before and every
        // logged POST has its END HTTP line, which means the answer is back on the phone.
        while (bindRequests() == before || logged("<-- END HTTP") < logged("--> POST")) {
            assertTrue("no bind request answered", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        return bindRequests();
    }

    /** The bind requests sent by the time twelve more seconds have passed on the screens' clock. */
    private static long bindRequestsAfterAWhile() throws Exception {
        // There are twelve rounds of one second on the looper, each followed by 100 ms of real
        // sleep so network threads can finish and log.
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            Thread.sleep(100);
        }
        return bindRequests();
    }

    /** The bind screens poll the cloud 5 s on, then open the home page. */
    private static HomePageActivity homeAfterPoll(Activity screen) throws Exception {
        // The clock advances a second per round until a screen is started, and that screen must be
        // the home page.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            return shadowOf(screen).peekNextStartedActivity() != null;
        });
        return next(screen, HomePageActivity.class);
    }

    private static String otherUserId(String phone) {
        // The first account's user id, looked up in the cloud by its phone.
        return cloud.store.userByPhone(phone).get("userid").getAsString();
    }

    private static WifiManager wifi() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    private static void connectPhoneTo(String ssid, String bssid) {
        // The new WifiInfo with this SSID and BSSID becomes the phone's current connection.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(wifi()).setConnectionInfo(info);
    }
}
