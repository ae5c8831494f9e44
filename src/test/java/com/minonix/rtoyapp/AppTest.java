package com.minonix.rtoyapp;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.minonix.cloud.RobotCloud;
import com.minonix.rtoyapp.model.data.DeviceListData;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.view.CustomEditText;
import com.minonix.sdk.account.AccountManager;
import com.minonix.sdk.account.LoginManager;
import com.minonix.sdk.device.DeviceManager;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android does, under Robolectric, against the cloud stand-in: the cloud starts
 * on a free port before the app is created, and the two settings point the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static RobotCloud cloud;
    private static int logins;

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
    public void newEventBus() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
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

    /** storeLogin with a phone that no other test took. */
    public static LoginData storeLogin(int robots) throws Exception {
        return storeLogin(String.valueOf(13100000000L + ++logins), "123456", robots);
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

    /** Waits until the activity opens a screen, then starts that screen as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The class of the screen that the activity opened last, or null. */
    public static String nextScreen(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Taps the view as a user does, and lets the main looper run what the tap posted. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Taps the confirm button of the dialog shown last. */
    public static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
    }

    public static void type(Activity activity, int id, String text) {
        ((CustomEditText) activity.findViewById(id)).setText(text);
    }

    /** The text that a text view or an input field shows. */
    public static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof CustomEditText ? ((CustomEditText) view).getText()
                : ((TextView) view).getText().toString();
    }

    /** The hints that the input fields show, in the order of their ids. */
    public static List<String> hints(Activity activity, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) {
            out.add(String.valueOf(((EditText) activity.findViewById(id).findViewById(R.id.custom_input)).getHint()));
        }
        return out;
    }

    /** Whether a password field is masked and shows its eye with the masked state's image. */
    public static boolean masked(Activity activity, int id) {
        View field = activity.findViewById(id);
        ImageView eye = field.findViewById(R.id.input_handle_icon);
        return ((EditText) field.findViewById(R.id.custom_input)).getTransformationMethod() instanceof PasswordTransformationMethod
                && eye.isShown() && shadowOf(eye.getDrawable()).getCreatedFromResId() == R.drawable.icon_eye_on;
    }

    public static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Puts the component on top of the running task, as the activity manager reports it. */
    public static void onTop(ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        task.baseActivity = top;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }
}
