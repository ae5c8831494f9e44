package com.minonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minonix.basic.bean.ResultSupport;
import com.minonix.basic.net.ResultListener;
import com.minonix.cloud.RobotCloud;
import com.minonix.sdk.account.AccountManager;
import com.minonix.sdk.account.LoginManager;
import com.minonix.sdk.device.DeviceManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The sdk's account calls through HttpRequest and RetrofitRequest against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MinonixBaseApplication.class)
public class AccountCloudTest {
    private RobotCloud cloud;
    private LoginManager loginManager;

    @Before
    public void setUp() throws Exception {
        cloud = new RobotCloud().start(0);
        AppConfig.URL_HOST = cloud.host();
        loginManager = new LoginManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void registerThenLoginListsTheUsersRobots() throws Exception {
        JSONObject registered = register("13800000001", "secret1");
        String userId = registered.getString("userId");
        JsonObject robot = new JsonObject();
        robot.addProperty("id", "m1");
        robot.addProperty("name", "Pudding");
        robot.addProperty("manager", userId);
        JsonArray members = new JsonArray();
        members.add(userId);
        robot.add("members", members);
        cloud.store.robots.put("m1", robot);

        Result login = new Result();
        loginManager.login("13800000001", "secret1", "", login);
        JSONObject data = login.await().data();
        assertEquals(userId, data.getString("userId"));
        assertNotEquals(registered.getString("token"), data.getString("token"));

        new AccountManager(RuntimeEnvironment.getApplication()).setUserInfo(userId, data.getString("token"));
        Result list = new Result();
        new DeviceManager(RuntimeEnvironment.getApplication()).getDeviceList(false, list);
        JsonObject mc = JsonParser.parseString(list.await().data().toString()).getAsJsonObject()
                .getAsJsonArray("mcids").get(0).getAsJsonObject();
        assertEquals("m1", mc.get("id").getAsString());
        JsonObject user = mc.getAsJsonArray("users").get(0).getAsJsonObject();
        assertEquals("13800000001", user.get("name").getAsString());
        assertTrue(user.get("manager").getAsBoolean());
    }

    @Test
    public void afterAResetTheOldPasswordIsRefused() throws Exception {
        register("13800000002", "secret1");
        Result code = new Result();
        loginManager.sendValidCode("13800000002", "password", code);
        code.await();
        Result reset = new Result();
        loginManager.resetPwd("13800000002", cloud.store.codes.get("13800000002"), "secret2", reset);
        assertEquals(0, reset.await().code);

        Result old = new Result();
        loginManager.login("13800000002", "secret1", "", old);
        assertEquals(-111, old.await().code);
        Result fresh = new Result();
        loginManager.login("13800000002", "secret2", "", fresh);
        assertEquals(0, fresh.await().code);
    }

    private JSONObject register(String phone, String password) throws Exception {
        Result code = new Result();
        loginManager.sendValidCode(phone, "regist-phone", code);
        assertEquals(0, code.await().code);
        Result registered = new Result();
        loginManager.register(phone, password, cloud.store.codes.get(phone), registered);
        return registered.await().data();
    }

    /** Records what reached the listener; await idles the main looper until it did. */
    static class Result extends ResultListener {
        volatile boolean done;
        int code;
        ResultSupport result;

        @Override
        public void onSuccess(ResultSupport result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onError(int code, String errorMsg) {
            this.code = code;
            done = true;
        }

        Result await() throws InterruptedException {
            for (int i = 0; i < 500 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue("no answer", done);
            return this;
        }

        JSONObject data() {
            assertEquals(0, code);
            return (JSONObject) result.getModel("data");
        }
    }
}
