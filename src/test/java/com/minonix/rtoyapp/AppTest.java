package com.minonix.rtoyapp;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.minonix.cloud.RobotCloud;
import com.minonix.rtoyapp.model.data.DeviceListData;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.sdk.account.AccountManager;
import com.minonix.sdk.account.LoginManager;
import com.minonix.sdk.device.DeviceManager;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android does, under Robolectric, against the cloud stand-in: the cloud starts
 * on a free port before the app is created, and the two settings point the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static RobotCloud cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = new RobotCloud().start(0);
        System.setProperty("rtoy.url.host", cloud.host());
        System.setProperty("rtoy.url.update.host", cloud.updateHost());
        System.setProperty("rtoy.url.feedback", cloud.host() + "/feedback");
        // an interface-local group: the AP bind's multicast stays on this machine
        System.setProperty("rtoy.ap.address", "ff01::1");
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
    }

    /**
     * Robolectric drops the main looper's queue between tests; an EventBus main-thread post dropped
     * there would leave the process-wide bus waiting for it, so each test gets a new bus.
     */
    @After
    public void newEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * The app keeps the login in memory too; a test starts logged out.
     */
    @Before
    public void logOut() {
        AccountUtil.clearCache();
    }

    /**
     * Idles the main looper, letting the io threads run, until the condition holds; fails after
     * a minute (the app retries a failed robot status only after 15 s).
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /**
     * A status answer that comes after a trigger drops it and polls again a minute later, so a
     * wait on the status lets a second pass on each check.
     */
    public static Callable<Boolean> polled(Callable<Boolean> condition) {
        return () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return condition.call();
        };
    }

    /**
     * Registers an account at the cloud as the register screen does (a code, LoginManager.register),
     * binds it the given number of robots there, then fetches the robot list and stores the login
     * through AccountUtil as the app does; the first robot is the current one.
     */
    public static LoginData storeLogin(String phone, String password, int robots) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager loginManager = new LoginManager(app);
        final List<Object> answers = new ArrayList<>();
        loginManager.sendValidCode(phone, "regist-phone", new CommonResultListener<Object>() {
            @Override
            public void onResultSuccess(Object data) {
                answers.add("sent");
            }

            @Override
            public void onResultFailed(int errorCode) {
                fail("code not sent: " + errorCode);
            }
        });
        waitFor(() -> answers.size() == 1);
        loginManager.register(phone, password, cloud.store.codes.get(phone), new CommonResultListener<LoginData>() {
            @Override
            public void onResultSuccess(LoginData data) {
                answers.add(data);
            }

            @Override
            public void onResultFailed(int errorCode) {
                fail("register failed: " + errorCode);
            }
        });
        waitFor(() -> answers.size() == 2);
        LoginData data = (LoginData) answers.get(1);
        data.setPhone(phone);
        data.setPasswd(password);
        AccountUtil.setLoginData(data);
        new AccountManager(app).setUserInfo(data.getUserId(), data.getToken());
        for (int i = 1; i <= robots; i++) {
            JsonObject robot = new JsonObject();
            robot.addProperty("id", cloud.store.newId());
            robot.addProperty("name", "布丁" + i);
            robot.addProperty("manager", data.getUserId());
            JsonArray members = new JsonArray();
            members.add(data.getUserId());
            robot.add("members", members);
            robot.addProperty("volume", 50);
            robot.addProperty("online", true);
            cloud.store.robots.put(robot.get("id").getAsString(), robot);
        }
        new DeviceManager(app).getDeviceList(false, new CommonResultListener<DeviceListData>() {
            @Override
            public void onResultSuccess(DeviceListData devices) {
                answers.add(devices == null ? new DeviceListData() : devices);
            }

            @Override
            public void onResultFailed(int errorCode) {
                fail("robot list failed: " + errorCode);
            }
        });
        waitFor(() -> answers.size() == 3);
        DeviceListData devices = (DeviceListData) answers.get(2);
        if (devices.getMcids() != null && !devices.getMcids().isEmpty()) {
            data.setMasters(devices.getMcids());
            AccountUtil.setLoginData(data);
            AccountUtil.setCurrentMasterId(data.getMasters().get(0).getId());
        }
        return data;
    }

    /**
     * The texts the screen shows, in layout order.
     */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
